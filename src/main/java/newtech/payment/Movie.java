package newtech.payment;

/**
 * One row of the signed-slip and cheque lists: the party, the signature or cheque image URL, the
 * delivery or cheque date, the slip id and the customer photo URL.
 */
public class Movie {
	private String partyname, imageurl, cheqdate, slipid, cuspic;

	public Movie() {
	}

	public String getPartyname() {
		return partyname;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getCheqdate() {
		return cheqdate;
	}

	public void setCheqdate(String cheqdate) {
		this.cheqdate = cheqdate;
	}

	public String getSlipid() {
		return slipid;
	}

	public void setSlipid(String slipid) {
		this.slipid = slipid;
	}

	public String getCuspic() {
		return cuspic;
	}

	public void setCuspic(String cuspic) {
		this.cuspic = cuspic;
	}
}
