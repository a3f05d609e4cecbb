package calravo.sms.client;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;

import calravo.sms.glosas.SettingsRecord;

/**
 * Connection settings kept in conf/privados.xml under the given directory, one text element per
 * setting. setCredentials and setProxy write the file back, so a later instance (DocumentSender)
 * and the MainWindow title (login) see the values. A missing setting reads as "".
 */
public class ConnectionConfig extends SettingsRecord {
  private String directory;
  private File file;
  private documentWrapper settings;

  public ConnectionConfig(String directory) throws Exception {
    this.directory = directory;
    file = new File(directory + "/conf/privados.xml");
    settings = new documentWrapper(file);
    setUser(read("login"));
    setPassword(read("password"));
    setProtocol(read("protocol"));
    setServer(read("server"));
    setProxyServer(read("proxy-server"));
    setProxyPort(read("proxy-port"));
    setProxyUser(read("proxy-user"));
    setProxyPassword(read("proxy-password"));
  }

  private String read(String name) {
    String value = settings.getAttribute(name);
    return value == null ? "" : value;
  }

  /**
   * Writes every setting back to privados.xml; a failure is printed and the values stay in memory.
   */
  private void save() {
    try {
      settings.setAttribute("login", getUser());
      settings.setAttribute("password", getPassword());
      settings.setAttribute("protocol", getProtocol());
      settings.setAttribute("server", getServer());
      settings.setAttribute("proxy-server", getProxyServer());
      settings.setAttribute("proxy-port", getProxyPort());
      settings.setAttribute("proxy-user", getProxyUser());
      settings.setAttribute("proxy-password", getProxyPassword());
      settings.saveToFile(file);
    } catch (Exception ex) {
      System.err.println("Error guardando " + file.getPath() + ": " + ex.getMessage());
    }
  }

  public void setCredentials(String user, String password) {
    setUser(user);
    setPassword(password);
    save();
  }

  public void setProxy(String port, String server, String user, String password) {
    setProxyPort(port);
    setProxyServer(server);
    setProxyUser(user);
    setProxyPassword(password);
    save();
  }

  public String getUsername() {
    return getUser();
  }

  public String getProxyHost() {
    return getProxyServer();
  }

  public String getServerName() {
    return getServer();
  }

  /**
   * protocol://server, for example http://127.0.0.1:8085; the service path is appended by
   * SoapDocumentClient.
   */
  public String getEndpoint() {
    return getProtocol() + "://" + getServer();
  }

  public String getDirectory() {
    return directory;
  }
}
