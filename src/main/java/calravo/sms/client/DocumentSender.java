/*
 * Wraps a SOAP document client with the credentials from a configuration file, and forwards each
 * query to it with the configured username and password put first. parseArgs must run before
 * anything else. It sets the static config path and proxy flag, then calls loadConfig to build
 * both config and engine, which every other method uses. sendPending walks the files of the
 * mensajes queue and stamps sender attributes on each. It sends each file with up to three
 * attempts behind a modal progress shell and adds each sent file to the enviados queue.
 */
package calravo.sms.client;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import calravo.actions.AboutAction;
import calravo.form.widgets.ProgressBarPanel;

public class DocumentSender  extends Thread{
  public SoapDocumentClient  engine = null;
  public static int pendingTotal;
  private ConnectionConfig config = null;

  /**
   * Index in the argument array of the config path; parseArgs sets it to 1 when the first argument
   * is "-p".
   */
  public static int argOffset = 0;
  public static String configPath = null;
  /**
   * Chosen by parseArgs before loadConfig runs, since loadConfig passes it to the client
   * constructor.
   */
  public static boolean useProxy = false;

  /**
   * Any exception while reading the config or building the client is only printed to stderr, so
   * the failure shows up later when other methods use config or engine.
   */
  private void loadConfig(){
    try {
      config = new ConnectionConfig(configPath);
      engine = new SoapDocumentClient(config.getEndpoint(), useProxy);
      if (useProxy){
        //establecer el host proxy y el puerto
        if (config.getProxyHost()!=null && config.getProxyPort() !=null){
          engine.setProxyHost(config.getProxyHost());
          engine.setProxyPort(config.getProxyPort());
          engine.setProxyUser(config.getProxyUser());
          engine.setProxyPassword(config.getProxyPassword());
        }
      }
    } catch (Exception ex) {
      System.err.println("Error: " + ex.getMessage());
    }
  }

  /**
   * Returns the client's integer verdict for the configured credentials; sendPending treats 1 as
   * the value that allows sending.
   */
  public int getPendingCount(){
    return engine.validateUser(config.getUsername(), config.getPassword());
  }

  public int getCountFor(String username, String password){
    return engine.validateUser(username,password);
  }

  /**
   * Like the forwarding methods below, the empty Vector is replaced by whatever the client
   * returns. The configured credentials go first and the caller's credentials second.
   */
  public Vector listDocuments(String username, String password, String productNumber, String number ){
    Vector res  = new Vector();
    res = engine.listTransitDocsByDate(config.getUsername(), config.getPassword(),username,password,productNumber,number) ;
    return res;
  }

  public Hashtable mapDocuments(String username, String password, String productNumber, String number ){
    Hashtable res  = new Hashtable();
    res = engine.getBlByMF(config.getUsername(), config.getPassword(),username,password,productNumber,number) ;
    return res;
  }

  public Vector listDocumentsFiltered(String username, String password, String productNumber, String number, String order ){
    Vector res  = new Vector();
    res = engine.listTransitDocsByShip(config.getUsername(), config.getPassword(),username,password,productNumber,number,order) ;
    return res;
  }

  public Vector listOutbox(String username, String password, String productNumber, String number ){
    Vector res  = new Vector();
    res = engine.listTransitDocsByMF(config.getUsername(), config.getPassword(),username,password,productNumber,number) ;
    return res;
  }

  public Vector listOutboxFiltered(String username, String password, String productNumber, String number, String status ){
    Vector res  = new Vector();
    res = engine.listTransitDocsByStatus(config.getUsername(), config.getPassword(),username,password,productNumber,number,status) ;
    return res;
  }

  public Vector listByType(String username, String password, String productNumber, String number ){
    Vector res  = new Vector();
    // Passes the fixed arguments "1" and "I" ahead of the number.
    res = engine.getTransitDocByNumber(config.getUsername(), config.getPassword(),username,password,productNumber,"1","I",number) ;
    return res;
  }

  public Vector listBySender(String username, String password, String productNumber, String number, String value ){
    Vector res  = new Vector();
    res = engine.listRefusedDocsByStatus(config.getUsername(), config.getPassword(),username,password,productNumber,number,value) ;
    return res;
  }

  public Vector listByRecipient(String username, String password, String productNumber, String number, String value ){
    Vector res  = new Vector();
    res = engine.listRefusedDocsByShip(config.getUsername(), config.getPassword(),username,password,productNumber,number,value) ;
    return res;
  }

  public Vector listByState(String username, String password, String productNumber, String number, String value ){
    Vector res  = new Vector();
    res = engine.listRefusedDocsByPort(config.getUsername(), config.getPassword(),username,password,productNumber,number,value) ;
    return res;
  }

  public Vector listByStatus(String username, String password, String productNumber, String number ){
    Vector res  = new Vector();
    res = engine.getRefusedDocByNumber(config.getUsername(), config.getPassword(),username,password,productNumber,number) ;
    return res;
  }

  public Vector listByDate(String username, String password, String productNumber, String number ){
    Vector res  = new Vector();
    res = engine.getTransitDocHistory(config.getUsername(), config.getPassword(),username,password,productNumber,number) ;
    return res;
  }

  public boolean isAuthorized(String username, String password){
    return engine.isDocumentAccepted(config.getUsername(), config.getPassword(),username,password) ;
  }

  public String getStatus(String productNumber){
    String res   = "";
    res = engine.getApprovedXml(config.getUsername(), config.getPassword(),productNumber) ;
    return res;
  }

  public String getDocumentField(String username, String password, String productNumber, String number ){
    String res   = "";
    res = engine.getApprovedXmlByNumber(config.getUsername(), config.getPassword(),username,password,productNumber,number) ;
    return res;
  }

  public String getDocumentText(String username, String password, String productNumber, String number, String value){
    String res   = "";
    res = engine.getRejectedXml(config.getUsername(), config.getPassword(),username,password,productNumber,number,value) ;
    return res;
  }

  public Vector listWithExtras(String username, String password, String productNumber, String from, String to, String attrs){
    Vector res  = new Vector();
    res = engine.listDocumentLogDetail(config.getUsername(), config.getPassword(),username,password,productNumber,from,to,attrs) ;
    return res;
  }

  /**
   * On an exception the stack trace is printed and the Vector holds only the "error" marker, as
   * the client's own failed calls return it.
   */
  public Vector listAll(){
    Vector res  = new Vector();
    try {
      res = engine.listCountries(config.getUsername(), config.getPassword()) ;
    } catch (Exception ex) {
      res.add("error");
      ex.printStackTrace();
    }
    return res;
  }

  /**
   * Failure handling matches listAll: a caught exception yields a Vector holding only "error".
   */
  public Vector listByCode(String operatorID){
    Vector res  = new Vector();
    try {
      res = engine.listLocations(config.getUsername(), config.getPassword(), operatorID) ;
    } catch (Exception ex) {
        res.add("error");
        ex.printStackTrace();
    }
    return res;
  }

  public Vector listPending(){
    Vector res  = new Vector();
    try {
      res = engine.listSites(config.getUsername(), config.getPassword()) ;
    } catch (Exception ex) {
        res.add("error");
        ex.printStackTrace();
    }
    return res;
  }

  /**
   * Unlike listAll and listPending, this method and the next three have no try block, so client
   * exceptions reach the caller.
   */
  public Vector listRecent(){
    return engine.getIssuerInfo(config.getUsername(), config.getPassword()) ;
  }

  public Vector listByRange(String location, String register){
    return engine.listS2mcVersions(config.getUsername(), config.getPassword(), location, register) ;
  }

  public Vector listByKey(String key){
    return engine.listOperators(config.getUsername(), config.getPassword(), key) ;
  }

  public Vector listUnread(){
    return engine.listCommunes(config.getUsername(), config.getPassword()) ;
  }

  public Vector listByGroup(String username, String password, String productNumber, String number ){
    Vector res  = new Vector();
    res = engine.listBlByMF(config.getUsername(), config.getPassword(),username,password,productNumber,number) ;
    return res;
  }

  public Vector listDeleted(){
    Vector res  = new Vector();
    try {
      res = engine.listPackageTypes(config.getUsername(), config.getPassword()) ;
    } catch (Exception ex) {
        res.add("error");
        ex.printStackTrace();
    }
    return res;
  }

  /**
   * Returns 1 if any document in this pass was sent, and 0 if none was, including when the queue
   * is empty. If validation is not 1, validateUser is called a second time and its result is
   * returned as it is.
   */
  public int sendPending(Composite parent) throws Exception{
    if (getCountFor(config.getUsername(), config.getPassword())==1){
      boolean success = false;
      try {
        DocumentQueue mensajes = new DocumentQueue("mensajes", config.getDirectory()+"/mensajes");
        DocumentQueue enviados = new DocumentQueue("enviados",config.getDirectory()+"/xml/enviados");
        QueuedDocument[] archivos =null;
        archivos = mensajes.getDocuments();
        // A null or empty queue only logs the queue path, and the method returns 0.
        if (archivos!=null && archivos.length>0){
          Shell figShell = null;
          for (int i=0;i<archivos.length;i++) {
            QueuedDocument d = archivos[i];
            if (d!=null) {
              int count = i + 1;
              // Each document gets its own modal shell, created and disposed within one loop pass.
              figShell = new Shell(parent.getDisplay(),SWT.APPLICATION_MODAL|SWT.CLOSE);
              Image figIcon = null;
              try {
              figShell.setSize(340, 70);
              Rectangle splashRect = figShell.getDisplay().getPrimaryMonitor().getBounds();
              Rectangle shellRect = figShell.getBounds();
              // Centers the shell on the primary monitor: on a 1920-wide monitor at x=0, a
              // 340-wide shell lands at (1920-340)/2 = 790.
              int x = splashRect.x + (splashRect.width - shellRect.width) / 2;
              int y = splashRect.y + (splashRect.height - shellRect.height) / 2;
              figShell.setLocation(x, y);
              figShell.setText("Enviando documento...");
              try {
                // The path is resolved against the working directory; if loading fails it is only
                // logged and the shell has no icon.
                figIcon = new Image(parent.getDisplay(),"src/img/logo_ventana_smdt_16px.gif");
                figShell.setImage(figIcon);
              } catch (Exception ex) {
                logError("\tNo se pudo cargar el icono: " + ex.getMessage());
              }
              ProgressBarPanel figPbar = new ProgressBarPanel(figShell, 100);
              figPbar.getProgressBar().setSelection(500);
              figShell.open();
              //retries
              for (int j=1;j<4;j++){
                try {
                  documentWrapper doc = d.getWrapper();
                  doc.setAttribute("id-sender","calravo" + AboutAction.getLevel() + "." + AboutAction.getModification() + "." + AboutAction.getCorrection());
                  doc.setAttribute("user-host-origen",InetAddress.getLocalHost().toString());
                  // The stamped wrapper is written back over its file in mensajes before sending,
                  // so the file keeps the new attributes even if the send fails.
                  doc.saveToFile(new File(config.getDirectory()+"/mensajes/"+d.getFileName()));      
                  engine.sendDocument(d,config.getUsername(), config.getPassword());
                  logInfo("\t"+count + ".- Enviando archivo : "+d.getFileName());
                  d.setStatus("Enviado al servidor "+config.getServerName() ,null);
                  enviados.addDocument(d, true);
                  // Never reset, so one earlier success makes the method return 1 even if later
                  // documents fail.
                  success = true;
                  break;
                }catch(Exception ex){
                  logError("\tError enviando documento : "+ d.getFileName() + "\n\t"+ ex.getMessage());
                  Thread.sleep(3000);
                  int step = j * 1000;
                  figPbar.getProgressBar().setSelection(step);
                }
              }
              // close normally disposes an SWT shell, so the finally block checks isDisposed
              // first. The Image is an OS resource and must be disposed on its own.
              figShell.close();
              } finally {
                if (!figShell.isDisposed()) figShell.dispose();
                if (figIcon != null) figIcon.dispose();
              }
            }
          }
        }else{
          logInfo("\tNo se encontraron archivos en "+mensajes.getPath());
        }
      }catch(Exception ex){
        // An exception here ends the whole pass; the documents not yet reached are left in the
        // queue.
        logError(" Error en m\u00e9todo procesaEntrda :"+ex.getMessage());
      }
      if (success) return 1;
      else return 0;
    }else{
      return getCountFor(config.getUsername(), config.getPassword());
    }
  }

  /**
   * For each item whose tipo is one of the four listed instructions, turns on versioning, runs
   * processInstruction, sets tipo-accion from markers in the document name and saves the file. It
   * returns false in every case.
   */
  private boolean processContainer(ConnectionConfig config, QueuedDocument doc, AttrContainer elements, String usr, DocumentQueue enviados) throws Exception{

    if (elements!=null && elements.size()>0){
      for (int i=0;i< elements.size();i++){
        ContainerItem element = elements.getItem(i);
        Long sidIdGlobal = element.getLongAttribute("id-documento");
        if (sidIdGlobal==null)
          sidIdGlobal = element.getLongAttribute("id-documento-servidor");
        String instruccion = element.getAttribute("tipo");
        boolean sendAction = false;
        if (instruccion.equals("jscript"))
          sendAction = true;
        if (instruccion.equals("cambia-atributo"))
          sendAction = true;
        if (instruccion.equals("bajar-documento"))
          sendAction = true;
        if (instruccion.equals("bajar-nuevo-documento"))
          sendAction = true;
        if (sendAction){
          if (doc!=null){
            doc.getWrapper().activateVersionning();
          }
          int withDateTrail = 0;
          int addAction = 0;
          String docname = doc.getDocumentName();
          // lastIndexOf from the full length searches the whole name. A result above 0 means the
          // marker was found somewhere after the first character. For example, "acta-M-12.xml"
          // gives 4, so tipo-accion becomes "M".
          withDateTrail = docname.lastIndexOf("-M-",docname.length());
          addAction = docname.lastIndexOf("-A-",docname.length());
          docname = doc.getDocumentName();
          processInstruction(config, element, doc, instruccion, usr );
          docname = doc.getDocumentName();
          if (withDateTrail>0){
            doc.getWrapper().setAttribute("tipo-accion","M");
          }
          // When the name has both markers, "A" is set last and wins.
          if (addAction>0){
            doc.getWrapper().setAttribute("tipo-accion","A");
          }
          if (doc!=null){
            doc.getWrapper().saveToFile(doc.getFile());
            DocumentQueue terminados = new DocumentQueue("terminados", config.getDirectory()+"/xml/terminados");
          }
        }
      }
    }
    return false;
  }

  /**
   * Only "bajar-documento" does anything. It fetches the server version, replaces the XML data
   * with it, and restores id-documento-servidor if the new data lacks that attribute. Errors are
   * logged and not rethrown.
   */
  private void processInstruction(ConnectionConfig config, ContainerItem element, QueuedDocument doc, String inst, String usr  ) throws Exception{
    if (inst.equals("bajar-documento")) {
      try {
        Long backupID = doc.getWrapper().getLongAttribute("id-documento-servidor");
        documentWrapper newVersion = engine.fetchDocumentVersion(config.getUsername(), config.getPassword(), doc);
        doc.getWrapper().setXMLOnlyData(newVersion);
        Long currentID = doc.getWrapper().getLongAttribute("id-documento-servidor");
        if (currentID==null && backupID!=null){
         doc.getWrapper().setLongAttribute("id-documento-servidor",backupID);
        }
      }
      catch(Exception ex){
        logError("Se produjo un error al procesar las instrucciones del documento"+doc.getDocumentName()   );
      }
    }
  }

  private void saveResponse(ConnectionConfig config, documentWrapper doc, QueuedDocument req){
    File f=new File(config.getDirectory()+"/xml/respuestas");
    if(!f.exists()){f.mkdirs();}
      try {
        int feedback=0;
        File respuesta = null;
        do {
            feedback++;
            respuesta = new File(config.getDirectory()+"/xml/respuestas/respuesta-"+feedback+"-"+req.getDocumentName());
        } while (respuesta.exists());
          doc.saveToFile(respuesta);
      } catch (Exception ex) {
          ex.printStackTrace();
      }

  }

  protected static void logInfo(String message){
    System.out.println(message);
  }

  public static void logError(String message){
    System.err.println(message);
  }

  /**
   * The path comes from args[1] only when there are at least two arguments and the first is "-p";
   * otherwise it comes from args[0]. For example, ["-p", "cfg.xml"] turns on the proxy and reads
   * cfg.xml. An empty array throws ArrayIndexOutOfBoundsException.
   */
  public void parseArgs(String args[]){
    // algun argumento verifica si usar o no proxy
    if (args.length >= 2){
      if (args[0].equals("-p")){
          useProxy = true;
          argOffset = 1;
      }
      File test = new File(args[argOffset]);
    }
    configPath        = args[argOffset];
    loadConfig();
  }

}
