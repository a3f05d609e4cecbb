package calravo.sms.client;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;

/**
 * One queued XML document file and its parsed content. The wrapper is read once, when the queue
 * lists the file.
 */
public class QueuedDocument {
  private File file;
  private documentWrapper wrapper;

  public QueuedDocument(File file) throws Exception {
    this.file = file;
    wrapper = new documentWrapper(file);
  }

  public documentWrapper getWrapper() {
    return wrapper;
  }

  /**
   * The bare file name, without folder.
   */
  public String getFileName() {
    return file.getName();
  }

  public String getDocumentName() {
    return file.getName();
  }

  public File getFile() {
    return file;
  }

  void setFile(File file) {
    this.file = file;
  }

  /**
   * Nothing reads a queued document's status back, so it is not kept.
   */
  public void setStatus(String status, Object detail) {
  }
}
