/*
 * Holds connection settings as plain strings: server, protocol, user credentials, optional proxy
 * host, port and credentials, plus branch code, client id and terminal. Each field starts null and
 * changes only through its setter, and no value is checked or converted here. Because it is
 * Serializable, its field set is also its stored form.
 */
package calravo.sms.glosas;

import java.io.Serializable;

public class SettingsRecord implements Serializable  {
	
	/**
	 * The version is kept fixed so that serialized records stay readable after compatible field
	 * changes; a field absent from an older stream loads as null.
	 */
	private static final long serialVersionUID = 1L;
	private String server;
	private String user;
	private String protocol;
	private String proxyServer;
	private String password;
	/**
	 * The port is kept as text, so nothing here checks that it is numeric or in range.
	 */
	private String proxyPort;
	private String proxyUser;
	private String proxyPassword;
	private String branchCode; /* Codigo de Sucursal */
	private String clientId; /* Identficacion del cliente */
	private String terminal; // Numeración de origen de la transacción
	
	/**
	 * No defaults are set, so each getter returns null until its setter has run.
	 */
	public SettingsRecord(){		
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyUser() {
		return proxyUser;
	}

	public void setProxyUser(String proxyUser) {
		this.proxyUser = proxyUser;
	}

	public String getProxyServer() {
		return proxyServer;
	}

	public void setProxyServer(String proxyServer) {
		this.proxyServer = proxyServer;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	
}
