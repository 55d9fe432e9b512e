/*
 * Holds the values of one ChatMst row. GroupChatTest fills it column by column and its adapter
 * reads it to draw a row. Every field is a string except loginstatus, which is a single character.
 */
package com.briratia.help;

public class MemberHelp {
	public MemberHelp(String chat_id, String date_time, String message,
			String read, String group, char loginstatus, String sender,
			String receiver) {
		this.chat_id = chat_id;
		this.date_time = date_time;
		this.message = message;
		this.read = read;
		this.group = group;
		this.loginstatus = loginstatus;
		this.sender = sender;
		this.receiver = receiver;
		// lastDate is not a constructor argument; it starts empty and changes only through
		// set_lastDate.
		this.lastDate = "";
	}

	String chat_id;
	String date_time;
	String message;
	String read;
	String group;
	char loginstatus;
	String sender;
	String receiver;
	String lastDate;

	public String get_chatid() {
		return chat_id;
	}

	public void set_chatid(String chatid) {
		this.chat_id = chatid;
	}

	public String get_datetime() {
		return date_time;
	}
	/**
	 * Returns the same field as get_lastDate.
	 */
	public String get_lasttime() {
		return lastDate;
	}
	  public void set_lastDate(String string) {
		    this.lastDate = string;
		  }
	  public String get_lastDate() {
		  return lastDate;
	  }
	public String get_message() {
		return message;
	}

	public void set_message(String message) {
		this.message = message;
	}

	public String get_read() {
		return read;
	}

	public void set_read(String read) {
		this.read = read;
	}

	public char get_loginstatus() {
		return loginstatus;
	}

	public void set_loginstatus(char loginstatus) {
		this.loginstatus = loginstatus;
	}

	public String get_sender() {
		return sender;
	}

	public void set_sender(String sender) {
		this.sender = sender;
	}

	public String get_group() {
		return group;
	}

	public void set_group(String group) {
		this.group = group;
	}

	/**
	 * Returns the receiver column value, the group or user the row was addressed to.
	 */
	public String get_reciever() {
		return receiver;
	}

	public void set_reciever(String receiver) {
		this.receiver = receiver;
	}
}
