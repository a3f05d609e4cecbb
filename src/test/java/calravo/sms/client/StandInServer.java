package calravo.sms.client;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.rules.ExternalResource;

import calravo.form.widgets.CalravoUtils;
import s2mc.standin.S2mcServer;

/**
 * The S2MC stand-in on a free loopback port with a fresh document store, conf/privados.xml
 * pointing at it and the calravo account logged in; afterwards privados.xml gets its bytes back.
 */
public class StandInServer extends ExternalResource {
	private final File privados = new File(CalravoUtils.getCurrentDirectory() + "/conf/privados.xml");
	private byte[] original;
	private File store;
	private S2mcServer server;

	@Override
	protected void before() throws Exception {
		original = Files.readAllBytes(privados.toPath());
		store = Files.createTempDirectory("s2mc-store").toFile();
		server = new S2mcServer(0, new File("stubs/data"), store);
		ConnectionConfig config = new ConnectionConfig(CalravoUtils.getCurrentDirectory());
		config.setProtocol("http");
		config.setServer(InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
		logIn(config);
	}

	/** As the login does: stores the account's credentials (and so the settings) in privados.xml. */
	private static void logIn(ConnectionConfig config) {
		config.setCredentials("calravo", "calravo123");
	}

	public void logIn() throws Exception {
		logIn(new ConnectionConfig(CalravoUtils.getCurrentDirectory()));
	}

	@Override
	protected void after() {
		try {
			Files.write(privados.toPath(), original);
			server.stop();
			Files.walk(store.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
