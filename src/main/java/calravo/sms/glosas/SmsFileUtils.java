package calravo.sms.glosas;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;

public class SmsFileUtils {

  //property values
  private static String currentDir;
  private static String flagOne = "1";
  private static String flagZero = "0";
  private static String versionCode = "17";
  private static String defaultText = "";
  private static String environment = "P";
  private static String servicePath = "/SmdtWS/SmdtService.jws";
  
  private static String namespace = "urn:aduana:Documentos";
  
  private static String releaseDate = "16/10/2008";

  
  //invalid chars
  private static char[] invalidChars =
     new char[] {'\'', '/', ':' , '*', '?', '"', '<', '>' , '|'};

  /** Returns the path of the current directory of the filesystem.
   */
  public static String getCurrentDir(){

    // Recomputed on every call. If resolving fails, the value cached by an earlier call is
    // returned, or null if none succeeded.
    try {
      currentDir =
         new File(".").getCanonicalPath();
    }catch(Exception e){e.printStackTrace();}
    
    return currentDir;
  }
  
  public static String getVersionCode(){
    return versionCode;
  }
  
  public static String getFlagZero(){
    return flagZero;
  }
  
  public static String getFlagOne(){
    return flagOne;
  }

  public static String getServicePath(){
    return servicePath;
  }
  
  public static String getNamespace(){
    return namespace;
  }
  
  public static String getDefaultText(){
    return defaultText;
  }
  
  public static String getEnvironment(){
    return environment;
  }

  
  /** Loads text data from a properties file and returns the array of data tokens separated by ";" on that file.
   */
  public static String[] loadPropertyList(String fileName){

    Vector dataVector = new Vector();
    BufferedReader x = null;
    String[] dataTokens = null;
    String data = new String();
    String line = new String();
    String fullPath = "";

    try{
      fullPath = getCurrentDir()+"/src/maritimo/util/properties/"+fileName;
      FileReader y = new FileReader(fullPath);
      x = new BufferedReader(y);

      // Lines are joined with no separator, so an entry may span lines and entries are split only
      // on ';'. Returns null if the file cannot be read.
      while( (line=x.readLine())!=null ){
        data+=line;
      }
      x.close();

      StringTokenizer st1 = new StringTokenizer(data, ";");
      while(st1.hasMoreTokens()){
        dataVector.add(st1.nextToken());
      }

      dataTokens = new String[dataVector.size()];
      for(int i=0; i<dataVector.size(); i++){
        dataTokens[i] = (String)dataVector.get(i);
      }

    }catch(Exception e){
      e.printStackTrace();
    }

    return dataTokens;
  }

  /** Formats a time String to be used as a way to sort the files
  * correctly. Able to return current time minus five minutes or
  * current time (1 and any other value as parameter respectively).
  */
  public static String formatTime(int i){
    String isoTime = "";
    Calendar cal = Calendar.getInstance();
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);
    // Example: at 10:03 this yields " 9:58". The result always starts with a space and the hour is
    // not zero-padded.
    if(i==1){ // current time minus five minutes

      if(minute>=5){
        minute = minute-5;
      }else{
        hour=hour-1;
        if(hour<0){
          hour=23;
        }
        // Minutes 0 to 4 wrap to minute+55 of the previous hour.
        switch(minute){
          case 0: minute = 55;
                  break;
          case 1: minute = 56;
                  break;
          case 2: minute = 57;
                  break;
          case 3: minute = 58;
                  break;
          case 4: minute = 59;
                  break;
        }
      }

    }
    String minuteString = String.valueOf(minute);
    if(minuteString.length()==1){
      minuteString = "0"+minuteString;
    }
    isoTime = " "+hour+":"+minuteString;

    return isoTime;
  }

  /**
 * Formats a date String to be used as a way to sort the files
 * correctly. Able to return the date with the current time, the date
 * with 23:59, the date alone, or the date with the current time minus
 * five minutes (1, 2, 3 or 4 as parameter respectively).
  */
  public static String formatDate(int i, Calendar cal){

    if(i==4){
      Calendar now = Calendar.getInstance();
      if(now.get(Calendar.HOUR_OF_DAY)==0 && now.get(Calendar.MINUTE)<5){
        cal = (Calendar)cal.clone();
        cal.add(Calendar.DAY_OF_MONTH, -1);
      }
    }
    int day = cal.get(Calendar.DAY_OF_MONTH);
    // Calendar.MONTH is zero-based, hence the +1.
    int month = cal.get(Calendar.MONTH)+1;
    int year = cal.get(Calendar.YEAR);

    String dayString = String.valueOf(day);
    String monthString = String.valueOf(month);

    if(dayString.length()==1){
      dayString="0"+dayString;
    }
    if(monthString.length()==1){
      monthString="0"+monthString;
    }


    String isoDate = "";
    // formatTime already starts with a space, so cases 1 and 4 put two spaces between date and
    // time, while case 2 puts one. Any other i returns "".
    switch(i){
      case 1: isoDate = dayString+"-"+monthString+"-"+year+" "+formatTime(0);
              break;
      case 2: isoDate = dayString+"-"+monthString+"-"+year+" "+"23:59";
              break;
      case 3: isoDate = dayString+"-"+monthString+"-"+year;
              break;
      case 4: isoDate = dayString+"-"+monthString+"-"+year+" "+formatTime(1);
              break;
        }
    return isoDate;
  }


  /** Writes a GA aduana message. */
  public static void writeGaMessage( String numRef, String idServidor,
                                    String desc ){

    BufferedWriter myBufferedWriter = null;
    PrintWriter printWriter = null;

    try{
      //creates file
      myBufferedWriter = new BufferedWriter(new OutputStreamWriter(
         new FileOutputStream(getCurrentDir()+"/mensajes/SNA-GA-2.0-"+numRef+".xml"), "ISO-8859-1"));
      printWriter = new PrintWriter(myBufferedWriter);

      //creates XML content
      printWriter.println("<?xml version='1.0' encoding='ISO-8859-1' ?>");
      printWriter.println("<Documento tipo='GA' version='2.0'>");
      printWriter.println("<tipo-accion>N</tipo-accion>");
      printWriter.println("<id-documento-servidor>"+escapeXml(idServidor)
                          +"</id-documento-servidor>");
      printWriter.println("<numero-referencia>"+escapeXml(numRef)
                          +"</numero-referencia>");
      // Values are written with '&', '<' and '>' escaped. A null desc throws here; the exception
      // is printed and not passed to the caller. The contenido element is left out when desc is
      // empty.
      if(!desc.equals("")){
        printWriter.println("<contenido>"+escapeXml(desc)
                            +"</contenido>");
      }
      printWriter.println("</Documento>");

      //close file
      printWriter.close();

    }catch(Exception e){
      e.printStackTrace();
    }
  }


  /** Returns the text with XML special chars in element content escaped. */
  private static String escapeXml(String s){
    return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /** Writes a MFTOA aduana message. */
  public static void writeMftoaMessage( String numRef, String idServidor,
                                     String desc ){
    BufferedWriter myBufferedWriter = null;
    PrintWriter printWriter = null;

    try{
      //creates file
      myBufferedWriter = new BufferedWriter(new OutputStreamWriter(
         new FileOutputStream(getCurrentDir()+"/mensajes/SNA-MFTOA-2.0-"+numRef+".xml"), "ISO-8859-1"));
      printWriter = new PrintWriter(myBufferedWriter);

      //creates XML content
      printWriter.println("<?xml version='1.0' encoding='ISO-8859-1' ?>");
      printWriter.println("<Documento tipo='MFTOA' version='2.0'>");
      printWriter.println("<tipo-accion>N</tipo-accion>");
      printWriter.println("<id-documento-servidor>"+escapeXml(idServidor)
                          +"</id-documento-servidor>");
      printWriter.println("<numero-referencia>"+escapeXml(numRef)
                          +"</numero-referencia>");
      // Same rules as writeGaMessage. Only the document type and the file name prefix differ.
      if(!desc.equals("")){
        printWriter.println("<contenido>"+escapeXml(desc)
                            +"</contenido>");
      }
      printWriter.println("</Documento>");

      //close file
      printWriter.close();

    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /** Copies a file into a new file, dropping the empty lines. */
  public static void copyFileStrippingLines( String fileName, String newFileName){

    BufferedReader x;
    PrintWriter z;
    String line = new String();
    String data = new String();

    try{
      FileReader y = new FileReader(fileName);
      x = new BufferedReader(y);

      // reads file and creates String variable 'data' with the
      // line separator "\n".
      while( (line=x.readLine())!=null ){
        data+=line+"\n";
      }
      // closes file
      x.close();

      // tokenizes String 'data'
      StringTokenizer st = new StringTokenizer(data,"\n");
      // opens new file
      FileWriter myFileWriter = new FileWriter(newFileName);
      BufferedWriter myBufferedWriter = new BufferedWriter(myFileWriter);
      z = new PrintWriter(myBufferedWriter);
      while(st.hasMoreTokens()){

        // writes lines
        String line2 = st.nextToken();

        z.println(line2);
      }
      z.close();

    }catch (FileNotFoundException fnfe) {
      System.out.println("Archivo no encontrado: "+fnfe);
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  /** Deletes a file if it exists. */
  public static void deleteFile(String fileName){
    try{
      if(new File(fileName).exists()){
          // Asking the collector to run first can let unreferenced, unclosed streams release the
          // file. The result of delete is ignored.
          System.gc();
          new File(fileName).delete();
      }
    }catch(Exception e){e.printStackTrace();}
  }

  /** Deletes all the files of a certain directory */
  public static void clearDirectory(String dirName){
    try{
      File directory = new File(getCurrentDir()+
                                 "/"+dirName);
      // listFiles returns null when the directory is missing or is not a directory. Only files and
      // empty subdirectories can be removed by delete.
      File[] files = directory.listFiles();
      if(files != null){
        for(int i=0; i<files.length; i++){
          System.gc();
          files[i].delete();
        }
      }
    }catch(Exception e){e.printStackTrace();}
  }

  /** Deletes all the files and the directory of a certain directory */
  public static void deleteDirectory(String dirName){
    try{
      File directory = new File(getCurrentDir()+
                                 "/"+dirName);
      File[] files = directory.listFiles();
      if(files != null){
        for(int i=0; i<files.length; i++){
          System.gc();
          files[i].delete();
        }
      }
      // Deleting the directory fails without notice if anything is left inside it.
      directory.delete();

    }catch(Exception e){e.printStackTrace();}
  }

  /** Returns true if the RUT is valid according to the checkdigit. Accepts
  xx.xxx.xxx-k, xx.xxx.xxx-K, xx.xxx.xxx-[0-9], xxxxxxxx-k, xxxxxxxx-K,
  xxxxxxxx-[0-9], xxxxxxx-k, xxxxxxx-K, xxxxxxx-[0-9].*/
  public static boolean isValidRut(String rut){

    boolean isValid = false;
    String rutNumber;
    String checkDigit = new String();

    //deletes the dots and dash
    while(rut.indexOf(".")!=-1||rut.indexOf("-")!=-1){
      if(rut.indexOf(".")!=-1){
        String aux1 = rut.substring(0, rut.indexOf("."));
        String aux2 = rut.substring(rut.indexOf(".")+1, rut.length());
        rut = aux1+aux2;
      }
      if(rut.indexOf("-")!=-1){
        String aux1 = rut.substring(0, rut.indexOf("-"));
        String aux2 = rut.substring(rut.indexOf("-")+1, rut.length());
        rut = aux1+aux2;
      }
    }

    //separates check digit and rut number
    int length = rut.length();
    // The last character is always taken as the check digit, so at least one number digit must
    // precede it.
    if(length<2){
      return isValid;
    }
    if(length>2){
      rutNumber = rut.substring(0, length-1);
    }else{
      rutNumber = String.valueOf(rut.charAt(0));
    }
    checkDigit = String.valueOf(rut.charAt(length-1));

    if(isDigitOrK(checkDigit)) {
    String digitAux = "0";
    //computes the expected checkdigit
      int sum = 0;
      // Weights 2 to 7 are applied from the rightmost digit, cycling back to 2. Example: for
      // 12345678 the products are 16+21+24+25+24+21+4+3 = 138, 138 % 11 = 6, so the expected digit
      // is 11-6 = 5 and "12.345.678-5" is valid.
      int mult2 = 2;
      for(int j=rutNumber.length()-1; j>=0; j--){
        // A non-digit left in the number part makes Integer.parseInt throw NumberFormatException,
        // which is not caught in this method.
        sum = sum +
             (Integer.parseInt(String.valueOf(rutNumber.charAt(j)))*mult2);
        if(mult2==7){
          mult2 = 2;
        }else{
          mult2++;
        }
      }
      // Remainder 1 maps to "k", 0 to "0" and any other r to 11-r. The given digit is lowercased
      // before comparing, so "K" matches too.
      int res = (sum%11);
      if(res==1){
        digitAux = "k";
      }else if(res==0){
        digitAux = "0";
      }else{
        digitAux = (11 - res) + "";
      }
      if(digitAux.equals(checkDigit.toLowerCase())){
        isValid = true;
        return isValid;
      }
      return isValid;

    } else {
      //checkDigit not valid
      return isValid;
    }

  }

  private static boolean isDigitOrK(String cdig) {

    boolean valid = false;

    if( ( (cdig.equals("0")) || (cdig.equals("1")) ||
          (cdig.equals("2")) || (cdig.equals("3")) ||
          (cdig.equals("4")) || (cdig.equals("5")) ||
          (cdig.equals("6")) || (cdig.equals("7")) ||
          (cdig.equals("8")) || (cdig.equals("9")) ||
          (cdig.equals("k")) || (cdig.equals("K")) )
       ){
       valid = true;
    }

    return valid;
  }

  /** Returns a filename String formatted for avoiding dash char */
  public static String encodeDash( String fileName ){

    String encodedString = "";
    // Only the first dash is encoded: "a-b-c" becomes "a.(45).b-c".
    if(fileName.indexOf("-")!=-1){
      String aux1 = fileName.substring(0, fileName.indexOf("-"));
      String aux2 = fileName.substring(fileName.indexOf("-")+1, fileName.length());
      encodedString = aux1+".(45)."+aux2;
    }else{
      encodedString = fileName;
    }

    return encodedString;
  }


  /** Returns a file name formatted to avoid invalid chars */
  public static String encodeFileName( String fileName ){

    StringBuffer toreturn = new StringBuffer("");
    for (int i=0; i<fileName.length(); i++){
      char c = fileName.charAt(i);
      boolean invalid = false;
      for (int ctr=0; ctr<invalidChars.length; ctr++){
        // A '<' or '>' anywhere makes the whole result null instead of being encoded.
        if (c=='<' || c=='>'){
          return null; // invalid name
        }
        if (c==invalidChars[ctr]){
          invalid = true;
          // Each invalid char becomes ".(code).", e.g. "a:b" becomes "a.(58).b". decodeFileName
          // turns it back.
          toreturn.append(".("+(int) c+").");
          break;
        }
      }
      if (!invalid){
        toreturn.append(c);
      }
    }
    return toreturn.toString();
  }


  /** Returns an un-encoded file name */
  public static String decodeFileName( String fileName ){
    StringBuffer toreturn = new StringBuffer("");
    int last = 0;
    int startIndex = fileName.indexOf(".(");
    while (startIndex >= 0){
      toreturn.append(fileName.substring(last, startIndex));
      int endIndex = fileName.indexOf(").", startIndex);
      if (endIndex > 0){
        last = endIndex+2;
        // The text between ".(" and ")." must be a decimal char code. A non-numeric code makes the
        // method return the fixed error text instead of a name.
        String numb = fileName.substring(startIndex+2, endIndex);
        try{
          int code = Integer.valueOf(numb).intValue();
          toreturn.append( (char)code );
        }catch(Exception e){
          e.printStackTrace();
          return ("NOMBRE DE ARCHIVO INVALIDO");
        }
      }else{
        // unterminated code: keep the rest as it is
        last = startIndex;
        break;
      }
      startIndex = fileName.indexOf(".(", last);
    }
    toreturn.append(fileName.substring(last));

    return (toreturn.toString());
  }


  /** Returns a char that is invalid */
  public static String getInvalidChar( int n ){

    Character cc = null;
    for(int i=0; i<invalidChars.length; i++){
      if(n==invalidChars[i]){
        cc = new Character(invalidChars[i]);
      }
    }

    // n must be the code of one of invalidChars; otherwise cc stays null and toString throws
    // NullPointerException.
    return cc.toString();
  }

  /** Replaces all the ocurrences of a certain tag with another tag on a file */
  public static void replaceTagInFile( String oldTagName, String newTagName,
                                        String fileName){

    BufferedReader x = null;
    PrintWriter z = null;
    String line = new String();
    String data = new String();

    try{
      FileReader y = new FileReader(fileName);
      x = new BufferedReader(y);

      // reads file and creates String variable 'data' with the
      // line separator "\n".
      while( (line=x.readLine())!=null ){
        data+=line+"\n";
      }
      // closes file
      x.close();

      // tokenizes String 'data'
      StringTokenizer st = new StringTokenizer(data,"\n");
      // opens new file
      FileWriter myFileWriter = new FileWriter(fileName);
      BufferedWriter myBufferedWriter = new BufferedWriter(myFileWriter);
      z = new PrintWriter(myBufferedWriter);
      while(st.hasMoreTokens()){

        // writes lines
        String line2 = st.nextToken();

        // Only the tags are renamed; the rest of the line stays.
        if(line2.indexOf("<"+oldTagName+">")!=-1){
          line2 = line2.replace("<"+oldTagName+">", "<"+newTagName+">");
        }
        if(line2.indexOf("</"+oldTagName+">")!=-1){
          line2 = line2.replace("</"+oldTagName+">", "</"+newTagName+">");
        }

        z.println(line2);
      }
      z.close();

    }catch (FileNotFoundException fnfe) {
      System.out.println("Archivo no encontrado: "+fnfe);
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

  }

  /** Rewrites a file, removing the empty lines and using the platform
   * line separator. The input value is the path of the file.
   */
  public static void rewriteFile(String xmlfileName){

    BufferedReader x = null;
    PrintWriter z = null;
    String line = new String();
    String data = new String();

    try{
      FileReader y = new FileReader(xmlfileName);
      x = new BufferedReader(y);

      // reads file and creates String variable 'data' with the
      // line separator "\n".
      while( (line=x.readLine())!=null ){
        data+=line+"\n";
      }
      // closes file
      x.close();

      // tokenizes String 'data'
      StringTokenizer st = new StringTokenizer(data,"\n");
      // opens new file
      FileWriter myFileWriter = new FileWriter(xmlfileName);
      BufferedWriter myBufferedWriter = new BufferedWriter(myFileWriter);
      z = new PrintWriter(myBufferedWriter);
      while(st.hasMoreTokens()){

        // writes lines
        String line2 = st.nextToken();
        z.println(line2);
      }
      z.flush();

      z.close();

    }catch (FileNotFoundException fnfe) {
      System.out.println("Archivo no encontrado: "+fnfe);
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }


  // ***************************ARCHIVOS DE PROPIEDAD*********************

  /**
   * Gets the position of a certain value in a property file. Value begins
   * from zero.
   * @param sv Value to find position from.
   * @param fileName Property filename where to find the value.
   * @return Value of position in file.
   */
  public static int indexOfProperty(String sv, String fileName){

    BufferedReader x = null;
    int position = 0;
    String line = new String();
    String data = new String();

    try{
      FileReader y = new FileReader(getCurrentDir()+"/src/maritimo/util/properties/"+fileName);
      x = new BufferedReader(y);

      //reads file
      while( (line=x.readLine())!=null ){
        // Here each line end also acts as a separator, unlike loadPropertyList.
        data+=line+";";
      }
      x.close();

      //tokenizes String 'data'
      StringTokenizer st = new StringTokenizer(data,";");
      boolean found = false;
      // Position is zero-based. If sv is not found, the result equals the number of non-empty
      // tokens.
      while(st.hasMoreTokens() && !found){
        String token = st.nextToken();
        if( !token.equals(sv) ){
          position = position+1;
        }else{
          found = true;
        }
      }
    }catch (Exception e) {
      e.printStackTrace();
    }
    return position;
  }

  /**
   * Inserts a line of text after the fourth line.
   * @param fileName Filename of the file to edit.
   * @param line Line of text to insert after the fourth line.
   */
  public static void insertLineAtFour( String fileName, String line ){

    BufferedReader x = null;
    PrintWriter z = null;
    String readline = new String();
    String data = new String();

    try{
      FileReader y = new FileReader(fileName);
      x = new BufferedReader(y);

      //reads and creates String 'data'
      while( (readline=x.readLine())!=null ){
        data+=readline+"\n";
      }
      x.close();
      StringTokenizer st = new StringTokenizer(data,"\n");

      //writes data after fourth line
      FileWriter myFileWriter = new FileWriter(fileName);
      BufferedWriter myBufferedWriter = new BufferedWriter(myFileWriter);
      z = new PrintWriter(myBufferedWriter);
      int pos = 0;

      while(st.hasMoreTokens()){
        readline = st.nextToken();
        z.println(readline);
        // pos counts only non-empty lines, so the new line goes after the fourth non-blank line.
        // With fewer than four such lines nothing is inserted.
        if(pos==3){
          z.println(line);
        }
        pos++;
      }
      z.close();

    }catch (FileNotFoundException fnfe) {
      System.out.println("Archivo no encontrado: "+fnfe);
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  /**
   * Deletes all lines that contain a certain String 'name'.
   * @param fileName Filename of the file to remove from.
   * @param name String of text that lines must contain to be removed.
   */
  public static boolean removeLinesContaining( String fileName, String name ){

    BufferedReader x = null;
    PrintWriter z = null;
    String readline = new String();
    String data = new String();
    boolean removed = false;

    try{
      FileReader y = new FileReader(fileName);
      x = new BufferedReader(y);

      //reads and creates String 'data'
      while( (readline=x.readLine())!=null ){
        // Lines are rejoined with ';', so a line containing ';' is written back as several lines,
        // and blank lines are dropped.
        data+=readline+";";
      }
      x.close();
      StringTokenizer st = new StringTokenizer(data,";");

      //writes data removing line
      FileWriter myFileWriter = new FileWriter(fileName);
      BufferedWriter myBufferedWriter = new BufferedWriter(myFileWriter);
      z = new PrintWriter(myBufferedWriter);

      while(st.hasMoreTokens()){
        String compare = st.nextToken();
        // An empty name matches every line, so every line is removed.
        int check = compare.indexOf(name);
        if(check==-1){
          z.println(compare);
        }else{
          removed = true;
        }
      }
      z.close();

    }catch (FileNotFoundException fnfe) {
      System.out.println("Archivo no encontrado: "+fnfe);
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

    // Also false when the file was not found or reading failed.
    return removed;
  }

  /**
   * Appends data to a log file.
   * @param data String to append to a log file.
   */
  public static void appendLog( String data ){

    try{
      DateFormat df = new SimpleDateFormat("ddMMyyyy");
      String s = df.format(new Date());
      File d = new File(SmsFileUtils.getCurrentDir()+"/log");
      if( !d.exists() ){
        d.mkdirs();
      }

      // One log file per day, named with ddMMyyyy, opened in append mode. Each entry ends with
      // "\n".
      File f = new File(SmsFileUtils.getCurrentDir()+"/log/smsLog-"+s+".log");
      boolean flag = (f.exists());

      if(flag == false){
        f.createNewFile();
      }

      FileWriter fOut= new FileWriter(f.getCanonicalPath(), true);
      fOut.write(data+"\n");
      fOut.flush();
      fOut.close();

    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /** Appends the fields of a settings record to the data log file. */
  public static void appendDataLog( SettingsRecord sett ){

    try{
      DateFormat df = new SimpleDateFormat("ddMMyyyy");
      String s = df.format(new Date());
      File d = new File(SmsFileUtils.getCurrentDir()+"/log");
      if( !d.exists() ){
        d.mkdirs();
      }

      File f = new File(SmsFileUtils.getCurrentDir()+"/log/dataLog-"+s+".txt");
      boolean flag = (f.exists());

      if(flag == false){
        f.createNewFile();
      }

      FileWriter fOut= new FileWriter(f.getCanonicalPath(), true);
      // Fields are separated by ';' in this fixed order, with a trailing ';'. Both passwords go
      // through maskSecret.
      fOut.write(sett.getTerminal()+";"+sett.getServer()+";"+
                  sett.getUser()+";"+sett.getProtocol()+";"+
                  sett.getProxyServer()+";"+
                  maskSecret(sett.getPassword())+";"+
                  sett.getProxyPort()+";"+
                  sett.getProxyUser()+";"+
                  maskSecret(sett.getProxyPassword())+";"+
                  sett.getBranchCode()+";"+
                  sett.getClientId()+";\n");
      fOut.flush();
      fOut.close();

    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /** Returns a placeholder for a secret value so it is not written to the log. */
  private static String maskSecret(Object value){
    // Null gives "null" and empty gives "", so a missing value stays visible in the log. Any other
    // value becomes the same fixed mask.
    if(value == null || value.toString().length() == 0){
      return String.valueOf(value);
    }
    return "********";
  }

  /**
   * Returns the current memory status.
   * @return Memory status.
   */
  public static String memoryStatus(){
    
    long free = Runtime.getRuntime().freeMemory();
    long total = Runtime.getRuntime().totalMemory();
    double percentagefree = (double)free/(double)total;
    
    // The percentage is truncated, not rounded: free 30 of total 120 gives 25.
    return ("DATA: "+(long)(int)(100.0*percentagefree)+
              "% free , total = "+total+
              " , free = "+free);
  }

  /**
   * Shows a dialog if there is a newer version that should be downloaded.
   * @param shell Shell to draw the MessageBox.
   * @param B Beta value of user version.
   * @param M Version value of user version.
   * @param m Subversion value of user version.
   * @param record Version file record.
   * @param user User type(T, P, B).
   * @param appName Name of application to compare version.
   */
  public static void showUpdateDialog(Composite shell, int B, int M, int m, Vector record,
                                      String user, String appName){

    // Only element 1 of record is read, so at least two elements are needed. Its fields are parsed
    // with parseInt, so a non-numeric value throws NumberFormatException.
    if( !record.isEmpty() && record.size() > 1 ){
      Hashtable prefer1 = (Hashtable)record.get(1);
      String bv = (String)prefer1.get("nivel");
      String mv = (String)prefer1.get("modificaciones");
      String vv = (String)prefer1.get("correcciones");
      int beta = Integer.parseInt(bv);
      int version = Integer.parseInt(mv);
      int subversion = Integer.parseInt(vv);
      // A newer version exists when beta is higher, or beta is equal or higher with a higher
      // version, or both are equal or higher with a higher subversion. Example: for user 1.2.3,
      // 1.2.4 and 1.3.0 prompt, while 1.2.3 and 1.1.9 do not.
      if( ( (beta >= B )&&( version >= M)&&( subversion > m) ) ||
          ( (beta >= B )&&( version > M) )||
          (  beta > B ) ){

        MessageBox dialog = new MessageBox(shell.getShell(), SWT.YES |
                                           SWT.ICON_INFORMATION);
        dialog.setText("SMS");
        // A user type other than B, T or P opens the box with no message set.
        if(user.equals("B")){
          dialog.setMessage("Disponible nueva versión Beta de "+appName+"\n\n"+
                            "Su versión: "+B+"."+M+"."+m+"\n"+
                            "Versión disponible: "+beta+"."+version+"."+subversion+"\n\n"+
                            "Ingrese a \\\\172.20.110.178\\sms y descárguela");
        }else if(user.equals("T")){
          dialog.setMessage("Existe una nueva versión de "+appName+" para Pruebas"+
                            " publicada en el portal de Aduana\n\n"+
                            "Su versión: "+B+"."+M+"."+m+"\n"+
                            "Versión disponible: "+beta+"."+version+"."+subversion+"\n\n"+
                            "Ingrese a www.aduana.cl, Manifiesto Carga Electrónico y "+
                            "descárguela");
        }else if(user.equals("P")){
          dialog.setMessage("Existe una nueva versión de "+appName+" para Producción"+
                            " publicada en el portal de Aduana\n\n"+
                            "Su versión: "+B+"."+M+"."+m+"\n"+
                            "Versión disponible: "+beta+"."+version+"."+subversion+"\n\n"+
                            "Ingrese a www.aduana.cl, Manifiesto Carga Electrónico y "+
                            "descárguela");
        }
        dialog.open();
      }
    }
  }

  /**
   * Centers the Shell to the center of the screen.
   * @param shell Shell to position in the center of the screen.
   */
  public static void centerComposite(Composite shell){

    Monitor primary = shell.getDisplay().getPrimaryMonitor();
    Rectangle bounds = primary.getBounds();
    Rectangle rect = shell.getBounds();
    // Centered on the primary monitor. A shell larger than the monitor gets a position before the
    // monitor origin.
    int x = bounds.x + (bounds.width - rect.width) / 2;
    int y = bounds.y + (bounds.height - rect.height) / 2;
    shell.setLocation(x, y);
  }

  /**
   * Gets the data of the info that is in a location file. Returns the text
   * before '#' of the entry whose value after the separator equals the
   * known value.
   * @param so Known value
   * @param fileName File name of where to find the data
   * @param sr Separator of values
   * @return Text before '#' of the matching entry.
   */
  public static String lookupLocation(String so, String fileName, String sr){

    BufferedReader x = null;
    String data = new String();
    String line = new String();

    try{
      if( new File(getCurrentDir()+
                   "/src/locacion/properties/"+fileName).exists() ){
        FileReader y = new FileReader(getCurrentDir()+
                                      "/src/locacion/properties/"+
                                      fileName);
        x = new BufferedReader(y);

        //reads file and creates String variable 'data'
        while( (line=x.readLine())!=null ){
          data+=line;
        }
        x.close();

        StringTokenizer st1 = new StringTokenizer(data,";");
        while(st1.hasMoreTokens()){

          line = st1.nextToken();

          if(line!=null){
            String val1="";
            // The entry's value is the text after the first sr, or the whole entry if sr is
            // absent. The first match wins.
            val1 = line.substring( (line.indexOf(sr)+1) , line.length() );
            if(val1.equals(so)){
              // A matching entry without '#' throws here. That exception is caught and "" is
              // returned, the same as no match. A missing file gives "NO DATA".
              return line.substring(0, line.indexOf("#"));
            }
          }
        }
      }else{
        return ("NO DATA");
      }

    }catch(Exception e){
      e.printStackTrace();
    }

    return "";
  }

  /**
   * Gets the data of the info that is in a property file. Return a String
   * with the nth-value of the line in a property file.
   * @param so Known value
   * @param fileName File name of where to find the data
   * @param sr Separator of values
   * @return String with the value.
   */
  public static String lookupValueByKey(String so, String fileName, String sr){

    BufferedReader x = null;
    String value = "";
    String data = new String();
    String line = new String();

    try{
      if( new File(getCurrentDir()+
                      "/src/maritimo/util/properties/"+
                      fileName).exists() ){
        FileReader y = new FileReader(getCurrentDir()+
                                      "/src/maritimo/util/properties/"+
                                      fileName);
        x = new BufferedReader(y);

        //reads file and creates String variable 'data'
        while( (line=x.readLine())!=null ){
          data+=line;
        }
        x.close();

        StringTokenizer st1 = new StringTokenizer(data,";");
        while(st1.hasMoreTokens()){

          line = st1.nextToken();

          if(line!=null){
            String val1="";
            // An entry without sr throws StringIndexOutOfBoundsException. It is caught after the
            // "NO DATA" check, so "" is returned.
            val1 = line.substring(0, line.indexOf(sr));
            if(val1.equals(so)){
              value = line.substring(line.indexOf(sr)+1, line.length());
              break;
            }
          }
        }
      }else{
        value = "NO DATA";
      }

      // An empty value and no match both give "NO DATA".
      if(value.equals("")){
        value = "NO DATA";
      }
    }catch(Exception e){
      e.printStackTrace();
    }

    return value;
  }

  /** Returns the key of the entry whose value matches, from a visualizer property file. */
  public static String lookupKeyInVisualizer( String so, String fileName, String sr ){

    BufferedReader x = null;
    String value = "";
    String data = new String();
    String line = new String();

    try{
      if( new File(getCurrentDir()+
                      "/src/sms/visualizador/properties/"+
                      fileName).exists() ){
        FileReader y = new FileReader(getCurrentDir()+
                                      "/src/sms/visualizador/properties/"+
                                      fileName);
        x = new BufferedReader(y);

        //reads file and creates String variable 'data'
        while( (line=x.readLine())!=null ){
          data+=line;
        }
        x.close();

        StringTokenizer st1 = new StringTokenizer(data,";");
        while(st1.hasMoreTokens()){

          line = st1.nextToken();

          if(line!=null){
            String val1="";
            // Matches on the text after the first sr and returns the text before it. The first
            // match wins.
            val1 = line.substring( (line.indexOf(sr)+1) , line.length() );
            if(val1.equals(so)){
              value = line.substring(0, line.indexOf(sr));
              break;
            }
          }
        }
      }else{
        value = "NO DATA";
      }

      if(value.equals("")){
        value = "NO DATA";
      }
    }catch(Exception e){
      e.printStackTrace();
    }

    return value;
  }

  /**
   * Gets the data of the info that is in a property file. Return a String
   * with the first-value of the line in a property file.
   * @param so Known value
   * @param fileName File name of where to find the data
   * @param sr Separator of values
   * @return String with the value.
   */
  public static String lookupKeyByValue( String so, String fileName, String sr ){

    BufferedReader x = null;
    String key = "";
    String data = new String();
    String line = new String();

    try{
      if( new File(getCurrentDir()+
                      "/src/maritimo/util/properties/"+
                      fileName).exists() ){
        FileReader y = new FileReader(getCurrentDir()+
                                      "/src/maritimo/util/properties/"+
                                      fileName);
        x = new BufferedReader(y);

        //reads file and creates String variable 'data'
        while( (line=x.readLine())!=null ){
          data+=line;
        }
        x.close();

        StringTokenizer st1 = new StringTokenizer(data,";");
        while(st1.hasMoreTokens()){

          line = st1.nextToken();

          if(line!=null){
            String val1="";
            // Same matching as lookupKeyInVisualizer, but reading from the galrivel properties
            // folder.
            val1 = line.substring( (line.indexOf(sr)+1) , line.length() );
            if(val1.equals(so)){
              key = line.substring(0, line.indexOf(sr));
              break;
            }
          }
        }
      }else{
        key = "NO DATA";
      }

      if(key.equals("")){
        key = "NO DATA";
      }
    }catch(Exception e){
      e.printStackTrace();
    }

    return key;
  }
  
  /**
   * Returns sms release date.
   * @return SMS release date.
   */
  public static String getReleaseDate(){
    return releaseDate;
  }

}
