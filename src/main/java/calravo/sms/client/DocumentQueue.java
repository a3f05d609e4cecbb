package calravo.sms.client;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * A folder of queued XML documents (mensajes, xml/enviados, ...). The folder is created when
 * missing.
 */
public class DocumentQueue {
  private String path;

  public DocumentQueue(String name, String path) {
    this.path = path;
    new File(path).mkdirs();
  }

  /**
   * The .xml files of the folder in name order. A file that can't be read is logged and left as a
   * null element.
   */
  public QueuedDocument[] getDocuments() {
    File[] files = new File(path).listFiles((dir, fileName) -> fileName.toLowerCase().endsWith(".xml"));
    if (files == null) return null;
    Arrays.sort(files);
    QueuedDocument[] documents = new QueuedDocument[files.length];
    for (int i = 0; i < files.length; i++) {
      try {
        documents[i] = new QueuedDocument(files[i]);
      } catch (Exception ex) {
        System.err.println("Error leyendo documento " + files[i].getPath() + ": " + ex.getMessage());
      }
    }
    return documents;
  }

  /**
   * Moves the document's file into this folder; with replace, a file of the same name already
   * there is overwritten.
   */
  public void addDocument(QueuedDocument doc, boolean replace) throws Exception {
    File target = new File(path, doc.getFileName());
    if (replace)
      Files.move(doc.getFile().toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    else
      Files.move(doc.getFile().toPath(), target.toPath());
    doc.setFile(target);
  }

  public String getPath() {
    return path;
  }
}
