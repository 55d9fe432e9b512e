/*
 * Starts the stand-in back end for a test or the start (once per JVM): the HTTP stand-in as the JVM's
 * proxy, Apache FtpServer on 127.0.0.1:8553 with the users the app logs in with, and GreenMail for
 * SMTP on a free port, which JavaMailAPI is pointed at through the mail.smtp.* system properties.
 * Each call clears what the previous test handed in, recorded or uploaded.
 */
package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.AbstractUserManager;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class StandIn {

	public static final int FTP_PORT = 8553;
	/** user/password pairs that the app's FTP uploads log in with */
	static final String[][] FTP_USERS = { { "YOUR_FTP_USER", "YOUR_FTP_PASSWORD" }, { "FTP_USERNAME", "FTP_PASSWORD" },
			{ "FTP_USER", "FTP_PASSWORD" }, { "PhotoUser", "FTP_PASSWORD" }, { "PhotoUser", "YOUR_FTP_PASSWORD" } };
	/** the upload folders the app changes into */
	static final String[] FTP_DIRS = { "PhotoUpload/ClusterpaymentImg", "PhotoUpload/ComplainImg",
			"PhotoUpload/ComplainSolImg", "PhotoUpload/NewPartyImg", "PhotoUpload/ITEMPARTSIMG" };

	public static StandInServer server;
	public static File ftpHome;
	public static GreenMail mail;

	public static StandInServer start() {
		try {
			if (server == null) {
				server = new StandInServer();
				ftpHome = Files.createTempDirectory("standin-ftp").toFile();
				startFtp();
				mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
						.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
				mail.start();
				System.setProperty("mail.smtp.host", "127.0.0.1");
				System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
				System.setProperty("mail.smtp.ssl.enable", "false");
			}
			server.becomeProxy();
			server.reset();
			mail.purgeEmailFromAllMailboxes();
			deleteTree(ftpHome);
			for (String dir : FTP_DIRS) {
				new File(ftpHome, dir).mkdirs();
			}
			return server;
		} catch (Exception e) {
			throw new IllegalStateException("stand-in back end did not start", e);
		}
	}

	/**
	 * Hands the server a data folder such as stubs/server/data: files/<path> (served at that path),
	 * json/<Ftype>.json, soap/<method>.txt or soap/<method>@<param>=<value>.txt; ${role} in a file
	 * becomes the given role.
	 */
	public static void load(File data, String role) throws IOException {
		load(new File(data, "files"), "", "files", role);
		load(new File(data, "json"), "", "json", role);
		load(new File(data, "soap"), "", "soap", role);
	}

	static void load(File dir, String prefix, String kind, String role) throws IOException {
		File[] entries = dir.listFiles();
		if (entries == null) {
			return;
		}
		for (File f : entries) {
			if (f.isDirectory()) {
				load(f, prefix + "/" + f.getName(), kind, role);
				continue;
			}
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("${role}", role);
			String name = f.getName();
			if (kind.equals("files")) {
				server.file(prefix + "/" + name, text);
				continue;
			}
			String key = name.substring(0, name.lastIndexOf('.'));
			if (kind.equals("json")) {
				server.json(key, text);
			} else {
				server.soap(key.replace('@', '?'), text.trim());
			}
		}
	}

	/** The files uploaded over FTP into one folder, e.g. "PhotoUpload/ComplainImg". */
	public static List<File> ftpUploads(String dir) {
		List<File> found = new ArrayList<File>();
		File[] files = new File(ftpHome, dir).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile()) {
				found.add(files[i]);
			}
		}
		return found;
	}

	static void startFtp() throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(FTP_PORT);
		factory.addListener("default", listener.createListener());
		// the app's uploads leave their sessions open, as on the device; a whole test run must not reach the default limit of 10
		ConnectionConfigFactory connections = new ConnectionConfigFactory();
		connections.setMaxLogins(1000);
		factory.setConnectionConfig(connections.createConnectionConfig());
		factory.setUserManager(new AbstractUserManager() {
			public User getUserByName(String name) {
				for (String[] u : FTP_USERS) {
					if (u[0].equals(name)) {
						return user(name);
					}
				}
				return null;
			}

			public User authenticate(Authentication authentication) throws AuthenticationFailedException {
				if (authentication instanceof UsernamePasswordAuthentication) {
					UsernamePasswordAuthentication login = (UsernamePasswordAuthentication) authentication;
					for (String[] u : FTP_USERS) {
						if (u[0].equals(login.getUsername()) && u[1].equals(login.getPassword())) {
							return user(u[0]);
						}
					}
				}
				throw new AuthenticationFailedException("Authentication failed");
			}

			public String[] getAllUserNames() {
				String[] names = new String[FTP_USERS.length];
				for (int i = 0; i < names.length; i++) {
					names[i] = FTP_USERS[i][0];
				}
				return names;
			}

			public void delete(String name) {
			}

			public void save(User user) {
			}

			public boolean doesExist(String name) {
				return getUserByName(name) != null;
			}
		});
		FtpServer ftp = factory.createServer();
		ftp.start();
	}

	static User user(String name) {
		BaseUser user = new BaseUser();
		user.setName(name);
		user.setHomeDirectory(ftpHome.getAbsolutePath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		authorities.add(new ConcurrentLoginPermission(0, 0));
		user.setAuthorities(authorities);
		return user;
	}

	static void deleteTree(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
			children[i].delete();
		}
	}
}
