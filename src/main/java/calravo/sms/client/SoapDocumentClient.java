/*
 * Client for a remote SOAP service. Each public method packs its arguments into two parallel
 * arrays, one of parameter names and one of String values, sends them through the private invoke,
 * and turns the reply into a result for the caller. Most query methods expect invoke to return a
 * zlib-compressed byte array. They decompress it with inflate and then either parse it as XML with
 * a "Registros" container or split it as ';'-terminated, '#'-separated text. On success, list
 * results are Vectors whose first element is the marker "cabecera", followed by one entry per
 * record, and failures are appended as "error" rather than thrown. The endpoint URL and the proxy
 * switch are fixed at construction. Proxy host, port and credentials are set afterwards through
 * setters and are read again on every call.
 */
package calravo.sms.client;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.Inflater;

import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.transport.http.SOAPHTTPConnection;

import calravo.actions.AboutAction;
import calravo.form.widgets.CalravoUtils;

/**
 * Holds one endpoint and one proxy configuration and nothing per request, since invoke builds a
 * fresh Call for every remote operation.
 */
public class SoapDocumentClient {  

	/**
	 * Proxy credentials. They only reach the transport when useProxy is true and proxyUser is
	 * non-null, as checked in invoke.
	 */
	private String proxyUser=null;
	private String proxyPassword=null;
	/**
	 * proxyHost turns on the proxy route in invoke. proxyPort is applied only together with it,
	 * and it is parsed with Integer.valueOf when a call is made, not when the setter stores it.
	 */
	private String proxyHost=null;
	private String proxyPort=null;
	/**
	 * Full service URL, built once in the constructor. invoke uses it both to open each call and
	 * in every error message it raises.
	 */
	private String endpointUrl=null;
	/**
	 * Fixed at construction. When false, invoke ignores all proxy fields and every proxy setter
	 * throws.
	 */
	private boolean useProxy=false;
	private Parameter parameter=null;
	
	
	/**
	 * Appends the path from AboutAction.getServiceEndpoint() to strUrl by plain concatenation with
	 * no separator added, so strUrl must already be in a form that joins correctly. A null strUrl
	 * is rejected before any field is set. The URL text itself is not checked here, so a malformed
	 * one only fails later, when invoke builds a URL object from it.
	 */
	public SoapDocumentClient(String strUrl, boolean use_proxy) throws Exception
	{
		if(strUrl!=null){
			this.endpointUrl = strUrl + AboutAction.getServiceEndpoint();
			this.useProxy=use_proxy;
		}
		else throw new Exception("Parámetro strUrl no puede ser nulo");
	} 
	
	/**
	 * Submits the document's data-only XML together with its "numero-referencia" attribute through
	 * the service method "enviaDocumento". Every failure in invoke, including a SOAP fault,
	 * propagates to the caller as thrown. The reply is cast to String, so a reply of any other
	 * type raises ClassCastException here.
	 */
	public void sendDocument(QueuedDocument doc,String user,String password) throws Exception
	{
		
		  String rt=null;
	      String[] args={"login","clave","numeroReferencia","xml"};
	      // invoke matches the names in args and the values in pars by position, so both arrays
	      // must keep the same order and length.
	      String[] pars={user,password,doc.getWrapper().getAttribute("numero-referencia"),doc.getWrapper().toXMLOnlyData()};
	      rt=(String)invoke("enviaDocumento",args,pars);
	}

	/**
	 * Downloads the server's current XML for a document that carries a server id and wraps it in a
	 * documentWrapper. The call only succeeds when the returned document type, once trimmed,
	 * equals the local document's type; any other reply is treated as an error.
	 */
	public documentWrapper fetchDocumentVersion(String user,String password,QueuedDocument doc) throws Exception
	{
		String[] args={"login","clave","Id"};
		// A null result means the attribute is absent. That case skips the remote call entirely
		// and throws the message in the else branch.
		Long id_doc = doc.getWrapper().getLongAttribute("id-documento-servidor");
		if (id_doc!=null)
		{
			String[] pars={user,password,id_doc.toString()};
			String xmlDocument=null;
			try 
			{	
				xmlDocument=(String)invoke("getXMLDocumento",args,pars);
				documentWrapper docWrp=new documentWrapper(xmlDocument);
				// Only the server's type is trimmed before the comparison. On a mismatch, the text
				// of the reply's "Mensaje" attribute becomes the exception message.
				if(!docWrp.getDocType().trim().equals(doc.getWrapper().getDocType()))
					throw new Exception(docWrp.getAttribute("Mensaje"));
				else
					return docWrp;
			} catch (Exception e) {
				// The mismatch exception thrown just above is caught here as well. So every
				// failure inside the try, whether from invoke, parsing or the type check, leaves
				// with the same Spanish prefix followed by the original message.
				e.printStackTrace();
				throw new Exception("No se puede descargar una nueva versión del documento desde el servidor.\nEl error retornado es: " + e.getMessage());
			}
			
		}
		else
		{
			throw new Exception("El documento no tiene el atributo id-documento-servidor. No se puede descargar una nueva versión desde el servidor");		
		}
	}
	
	/**
	 * Maps the service's String reply to an int code: 1 for "true", 3 for "op_no_vigente", 2 when
	 * anything throws, and 0 for any other reply, including "false". For example, "TRUE" gives 0
	 * because the comparison is case-sensitive. A null reply makes response.equals throw
	 * NullPointerException, which is caught and gives 2.
	 */
	public int validateUser(String user,String pwd)
	{
		   int autenticado=0;
		   String response="false";
		   Object rt=null;
		   try 
		   {
	          String[] args={"user","pwd"};
	          String[] pars={user,pwd};
	          rt=invoke("validaUser",args,pars);
	          response=(String)rt;
	          if (response.equals("true"))
	        	  autenticado=1;
	          else if(response.equals("op_no_vigente"))
	        	  autenticado=3;
		   } 
		   catch(Exception e) 
		   {e.printStackTrace(); autenticado=2;}
		   
		   return autenticado;
			
	}
	
	/**
	 * Queries "getDocsTramxFecha" with a date range, document type and version. It returns
	 * "cabecera" followed by one Hashtable of fifteen keys per "Registros" item, in the order the
	 * container's enumeration yields them.
	 */
	public Vector listTransitDocsByDate(String user,String pwd,String fcDesde,String fcHasta,String tpDoc,String version)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","fcDesde","fcHasta","tpDoc","version"};
	    String[] pars={user,pwd,fcDesde,fcHasta,tpDoc,version};
	    
    	byte[] intputBuffer=null;
    	try
        {
         // The cast expects a byte array. A null return passes the cast but makes inflate throw,
         // and a return of another type fails the cast. Both land in the catch and yield "error".
         intputBuffer=(byte[])invoke("getDocsTramxFecha",args,pars);
         intputBuffer=inflate(intputBuffer);
         // An empty decompressed body, or a body with no "Registros" container, leaves the vector
         // holding only "cabecera". That is how an empty result differs from a failure, which adds
         // "error".
         if(intputBuffer.length>0)
         {
        	 // The marker is added before parsing. If the XML or a later record fails, the vector
        	 // ends up as "cabecera", then any rows already built, then "error".
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			// Hashtable rejects null values, so every attribute read below must be present
  	    			// on each item. A missing one throws NullPointerException at its put and ends
  	    			// the whole loop through the catch.
  	    			Hashtable row = new Hashtable();
  	    			Object nroRef = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object nroRefOrig = current_attr.get("nroRefOrig");
  	    			row.put("nroRefOrig", nroRefOrig);
  	    			Object fcAceptacion = current_attr.get("fcAceptacion");
  	    			row.put("fcAceptacion", fcAceptacion);
  	    			// The local cannot reuse the parameter name version, hence version1; the row
  	    			// key is still "version".
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			Object nmNave = current_attr.get("nmNave");
  	    			row.put("nmNave", nmNave);
  	    			Object tipoAccion = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tipoAccion);
  	    			Object situacion = current_attr.get("situacion");
  	    			row.put("situacion", situacion);
  	    			Object idImagen = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			Object fcEfectiva = current_attr.get("fcEfectiva");
  	    			row.put("fcEfectiva", fcEfectiva);
  	    			Object nroEnc = current_attr.get("nroEnc");
  	    			row.put("nroEnc", nroEnc);
  	    			Object fcCanje = current_attr.get("fcCanje");
  	    			row.put("fcCanje", fcCanje);
  	    			
  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     // Any failure, including one inside invoke, is appended rather than thrown, so callers
	     // only learn of it from the vector's contents.
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	/**
	 * Same parsing and the same fifteen row keys as listTransitDocsByDate. Only the service,
	 * "getDocsTramxNave", and the argument order differ: tpDoc, version, nmNave, fcDesde, fcHasta.
	 */
	public Vector listTransitDocsByShip(String user,String pwd,String tpDoc, String version,String nmNave,String fcDesde,String fcHasta)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","tpDoc","version","nmNave","fcDesde","fcHasta"};
	    String[] pars={user,pwd,tpDoc,version,nmNave,fcDesde,fcHasta};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocsTramxNave",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nroRef = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object nroRefOrig = current_attr.get("nroRefOrig");
  	    			row.put("nroRefOrig", nroRefOrig);
  	    			Object fcAceptacion = current_attr.get("fcAceptacion");
  	    			row.put("fcAceptacion", fcAceptacion);
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			// nmNave is already a parameter name, hence nmNave1; the row key stays
  	    			// "nmNave".
  	    			Object nmNave1 = current_attr.get("nmNave");
  	    			row.put("nmNave", nmNave1);
  	    			Object tipoAccion = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tipoAccion);
  	    			Object situacion = current_attr.get("situacion");
  	    			row.put("situacion", situacion);
  	    			Object idImagen = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			Object fcEfectiva = current_attr.get("fcEfectiva");
  	    			row.put("fcEfectiva", fcEfectiva);
  	    			Object nroEnc = current_attr.get("nroEnc");
  	    			row.put("nroEnc", nroEnc);
  	    			Object fcCanje = current_attr.get("fcCanje");
  	    			row.put("fcCanje", fcCanje);
  	    			
  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     // As in the other listings, the catch is the only way an error is reported.
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	/**
	 * Sends the origin version and type and the destination number and type to "getDocsTramxMF".
	 * Each row carries the usual transit fields plus fcAceptacionMF, tpOperacion, idServMF and
	 * estadoMF. Under the Hashtable null rule, all of these must be present on every item.
	 */
	public Vector listTransitDocsByMF(String user,String pwd,String versionOrig, String tpDocOrig,String nroDestino,String tpDocDestino)
	{
		Vector vResult = new Vector();
		
	    // The SOAP argument names (versionDocOrigen, tpDocOrigen, nrDocDestino, tpDocDestino)
	    // differ from the Java parameter names. Only the strings in args reach the server.
	    String[] args={"user","pwd","versionDocOrigen","tpDocOrigen","nrDocDestino","tpDocDestino"};
	    String[] pars={user,pwd,versionOrig,tpDocOrig,nroDestino,tpDocDestino};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocsTramxMF",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nroRef = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object nroRefOrig = current_attr.get("nroRefOrig");
  	    			row.put("nroRefOrig", nroRefOrig);
  	    			Object fcAceptacion = current_attr.get("fcAceptacion");
  	    			row.put("fcAceptacion", fcAceptacion);
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			Object nmNave1 = current_attr.get("nmNave");
  	    			row.put("nmNave", nmNave1);
  	    			Object tipoAccion = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tipoAccion);
  	    			Object situacion = current_attr.get("situacion");
  	    			row.put("situacion", situacion);
  	    			Object idImagen = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			Object fcEfectiva = current_attr.get("fcEfectiva");
  	    			row.put("fcEfectiva", fcEfectiva);
  	    			// These four keys exist only in rows built here, so reading them from rows
  	    			// returned by the other transit listings gives null.
  	    			Object fcAceptacionMF = current_attr.get("fcAceptacionMF");
  	    			row.put("fcAceptacionMF", fcAceptacionMF);
  	    			Object tpOperacion = current_attr.get("tpOperacion");
  	    			row.put("tpOperacion", tpOperacion);
  	    			Object idServMF = current_attr.get("idServMF");
  	    			row.put("idServMF", idServMF);
  	    			Object estadoMF = current_attr.get("estadoMF");
  	    			row.put("estadoMF", estadoMF);
  	    			Object nroEnc = current_attr.get("nroEnc");
  	    			row.put("nroEnc", nroEnc);
  	    			Object fcCanje = current_attr.get("fcCanje");
  	    			row.put("fcCanje", fcCanje);

  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	/**
	 * Like listTransitDocsByDate, with an extra tpEstado filter sent last to "getDocsTramxEstado".
	 * The rows carry the same fifteen keys.
	 */
	public Vector listTransitDocsByStatus(String user,String pwd,String fcDesde,String fcHasta,String tpDoc,String version, String tpEstado)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","fcDesde","fcHasta","tpDoc","version","tpEstado"};
	    String[] pars={user,pwd,fcDesde,fcHasta,tpDoc,version,tpEstado};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocsTramxEstado",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 // The marker appears on both the non-empty and the empty path, so callers can always
        	 // expect "cabecera" first unless invoke or inflate itself failed.
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nroRef = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object nroRefOrig = current_attr.get("nroRefOrig");
  	    			row.put("nroRefOrig", nroRefOrig);
  	    			Object fcAceptacion = current_attr.get("fcAceptacion");
  	    			row.put("fcAceptacion", fcAceptacion);
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			Object nmNave1 = current_attr.get("nmNave");
  	    			row.put("nmNave", nmNave1);
  	    			Object tipoAccion = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tipoAccion);
  	    			Object situacion = current_attr.get("situacion");
  	    			row.put("situacion", situacion);
  	    			Object idImagen = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			Object fcEfectiva = current_attr.get("fcEfectiva");
  	    			row.put("fcEfectiva", fcEfectiva);
  	    			Object nroEnc = current_attr.get("nroEnc");
  	    			row.put("nroEnc", nroEnc);
  	    			Object fcCanje = current_attr.get("fcCanje");
  	    			row.put("fcCanje", fcCanje);
  	    			
  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	/**
	 * Looks up a document by its reference number and related identifiers through
	 * "getDocTramxNro". It returns the same Vector shape as the listings, so a match is the second
	 * element, after "cabecera". Rows here have fourteen keys: unlike the date listing, there is
	 * no "situacion".
	 */
	public Vector getTransitDocByNumber(String user,String pwd,String nroRef, String tpDoc, String version, String idImagen, String tpAccion, String nroEnc)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","nroRef","tpDoc","version","idImagen","tpAccion","nroEnc"};
	    String[] pars={user,pwd,nroRef,tpDoc,version,idImagen,tpAccion,nroEnc};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocTramxNro",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			// The 1-suffixed locals avoid clashing with the parameters nroRef, idImagen
  	    			// and nroEnc. Their values come from the server record, not from the arguments
  	    			// passed in.
  	    			Object nroRef1 = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef1);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object nroRefOrig = current_attr.get("nroRefOrig");
  	    			row.put("nroRefOrig", nroRefOrig);
  	    			Object fcAceptacion = current_attr.get("fcAceptacion");
  	    			row.put("fcAceptacion", fcAceptacion);
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			Object nmNave1 = current_attr.get("nmNave");
  	    			row.put("nmNave", nmNave1);
  	    			Object tipoAccion1 = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tipoAccion1);
  	    			Object idImagen1 = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen1);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			Object fcEfectiva = current_attr.get("fcEfectiva");
  	    			row.put("fcEfectiva", fcEfectiva);
  	    			Object nroEnc1 = current_attr.get("nroEnc");
  	    			row.put("nroEnc", nroEnc1);
  	    			Object fcCanje = current_attr.get("fcCanje");
  	    			row.put("fcCanje", fcCanje);

  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	/**
	 * Queries "getDocsRefxEstado". These rows use a different key set from transit rows: tpDoc,
	 * usuario, nave, docRef and ptoDesembarque appear, while nroRefOrig, fcAceptacion, nmNave,
	 * situacion, fcEfectiva, nroEnc and fcCanje do not.
	 */
	public Vector listRefusedDocsByStatus(String user,String pwd,String fcDesde,String fcHasta,String tpDoc,String version, String tpEstado)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","fcDesde","fcHasta","tpDoc","version","tpEstado"};
	    String[] pars={user,pwd,fcDesde,fcHasta,tpDoc,version,tpEstado};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocsRefxEstado",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nroRef = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef);
  	    			Object tpDoc1 = current_attr.get("tpDoc");
  	    			row.put("tpDoc", tpDoc1);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			Object usuario = current_attr.get("usuario");
  	    			row.put("usuario", usuario);
  	    			// The attribute read is "tipoAccion", even though the local is named tpAccion;
  	    			// the row key follows the attribute name.
  	    			Object tpAccion = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tpAccion);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			// Here the field is read as "nave", whereas transit rows use "nmNave", so code
  	    			// that handles both kinds of row must use different keys.
  	    			Object nave = current_attr.get("nave");
  	    			row.put("nave", nave);
  	    			Object idImagen = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen);
  	    			Object docRef = current_attr.get("docRef");
  	    			row.put("docRef", docRef);
  	    			Object ptoDesembarque = current_attr.get("ptoDesembarque");
  	    			row.put("ptoDesembarque", ptoDesembarque);
  	    			
  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}

	/**
	 * Same thirteen-key row layout as listRefusedDocsByStatus. Only the service,
	 * "getDocsRefxNave", and the argument list differ. The request argument is named "nmNave",
	 * although the returned field is "nave".
	 */
	public Vector listRefusedDocsByShip(String user,String pwd,String tpDoc, String version,String nmNave,String fcDesde,String fcHasta)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","tpDoc","version","nmNave","fcDesde","fcHasta"};
	    String[] pars={user,pwd,tpDoc,version,nmNave,fcDesde,fcHasta};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocsRefxNave",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nroRef = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef);
  	    			Object tpDoc1 = current_attr.get("tpDoc");
  	    			row.put("tpDoc", tpDoc1);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			Object usuario = current_attr.get("usuario");
  	    			row.put("usuario", usuario);
  	    			Object tpAccion = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tpAccion);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			Object nave = current_attr.get("nave");
  	    			row.put("nave", nave);
  	    			Object idImagen = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen);
  	    			Object docRef = current_attr.get("docRef");
  	    			row.put("docRef", docRef);
  	    			Object ptoDesembarque = current_attr.get("ptoDesembarque");
  	    			row.put("ptoDesembarque", ptoDesembarque);
  	    			
  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	/**
	 * Same row layout again. The filter is passed as "cdPd" to "getDocsRefxPD", between version
	 * and the date range.
	 */
	public Vector listRefusedDocsByPort(String user,String pwd,String tpDoc, String version,String cdPd,String fcDesde,String fcHasta)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","tpDoc","version","cdPd","fcDesde","fcHasta"};
	    String[] pars={user,pwd,tpDoc,version,cdPd,fcDesde,fcHasta};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocsRefxPD",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nroRef = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef);
  	    			Object tpDoc1 = current_attr.get("tpDoc");
  	    			row.put("tpDoc", tpDoc1);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			Object usuario = current_attr.get("usuario");
  	    			row.put("usuario", usuario);
  	    			Object tpAccion = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tpAccion);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			Object nave = current_attr.get("nave");
  	    			row.put("nave", nave);
  	    			Object idImagen = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen);
  	    			Object docRef = current_attr.get("docRef");
  	    			row.put("docRef", docRef);
  	    			Object ptoDesembarque = current_attr.get("ptoDesembarque");
  	    			row.put("ptoDesembarque", ptoDesembarque);
  	    			
  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	/**
	 * Looks up a single reference in the refused set through "getDocRefxNro". The result shape and
	 * the thirteen keys match the other refused listings, with "cabecera" first.
	 */
	public Vector getRefusedDocByNumber(String user,String pwd,String nroRef, String tpDoc, String version, String nroEnc)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","nroRef","tpDoc","version","nroEnc"};
	    String[] pars={user,pwd,nroRef,tpDoc,version,nroEnc};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocRefxNro",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nroRef1 = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef1);
  	    			Object tpDoc1 = current_attr.get("tpDoc");
  	    			row.put("tpDoc", tpDoc1);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			// user1 avoids clashing with the user parameter. It holds the record's
  	    			// "usuario" attribute, not the caller's login.
  	    			Object user1 = current_attr.get("usuario");
  	    			row.put("usuario", user1);
  	    			Object tpAccion = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tpAccion);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			Object idImagen1 = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen1);
  	    			Object docRef = current_attr.get("docRef");
  	    			row.put("docRef", docRef);
  	    			Object nave = current_attr.get("nave");
  	    			row.put("nave", nave);
  	    			Object ptoDesembarque = current_attr.get("ptoDesembarque");
  	    			row.put("ptoDesembarque", ptoDesembarque);

  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}

	/**
	 * Fetches records for one reference through "getDocTramHistorico". Each item becomes its own
	 * fifteen-key row, in the order the "Registros" enumeration yields them.
	 */
	public Vector getTransitDocHistory(String user,String pwd,String nroRef, String tpDoc, String version, String nroEnc)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","nroRef","tpDoc","version","nroEnc"};
	    String[] pars={user,pwd,nroRef,tpDoc,version,nroEnc};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocTramHistorico",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nroRef1 = current_attr.get("nroRef");
  	    			row.put("nroRef", nroRef1);
  	    			Object estado = current_attr.get("estado");
  	    			row.put("estado", estado);
  	    			Object idServ = current_attr.get("idServ");
  	    			row.put("idServ", idServ);
  	    			Object fecha = current_attr.get("fecha");
  	    			row.put("fecha", fecha);
  	    			Object nroRefOrig = current_attr.get("nroRefOrig");
  	    			row.put("nroRefOrig", nroRefOrig);
  	    			Object fcAceptacion = current_attr.get("fcAceptacion");
  	    			row.put("fcAceptacion", fcAceptacion);
  	    			Object version1 = current_attr.get("version");
  	    			row.put("version", version1);
  	    			Object nmNave1 = current_attr.get("nmNave");
  	    			row.put("nmNave", nmNave1);
  	    			Object tipoAccion1 = current_attr.get("tipoAccion");
  	    			row.put("tipoAccion", tipoAccion1);
  	    			Object idImagen1 = current_attr.get("idImagen");
  	    			row.put("idImagen", idImagen1);
  	    			Object codEstado = current_attr.get("codEstado");
  	    			row.put("codEstado", codEstado);
  	    			Object fcEfectiva = current_attr.get("fcEfectiva");
  	    			row.put("fcEfectiva", fcEfectiva);
  	    			Object situacion = current_attr.get("situacion");
  	    			row.put("situacion", situacion);
  	    			Object nroEnc1 = current_attr.get("nroEnc");
  	    			row.put("nroEnc", nroEnc1);
  	    			Object fcCanje = current_attr.get("fcCanje");
  	    			row.put("fcCanje", fcCanje);

  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	/**
	 * Returns true only when "getDocStatus" replies with exactly "2" or "3". Any other text, a
	 * null reply, or any exception gives false.
	 */
	public boolean isDocumentAccepted(String user,String pwd,String nroRef, String nroEnc)
	{
		String[] args={"user","pwd","nroRef","nroEnc"};
	    String[] pars={user,pwd,nroRef,nroEnc};
	    String status = null;
    	boolean rt=false;
    	
    	try
        {
    		status=(String)invoke("getDocStatus",args,pars);
            
            if(status!=null && (status.equals("2") || status.equals("3")))
            {	
                rt=true;
            }
            else
            {	
               rt=false;
            }	
          }        
        catch(Exception e)
        {
	     e.printStackTrace();
	     rt=false;
        }	
    	
	    return rt;
		
	}
	
	/**
	 * Retorna el último XML recuperado de la base de datos del Servidor...
	 */
	public String getApprovedXml(String user,String pwd,String idServ)
	{
		// Three outcomes share one String: the decompressed XML text, "" when the decompressed
		// body is empty, and "error" when anything throws. new String(byte[]) decodes the bytes
		// with the platform default charset.
		String intputBuffer="";
		String[] args={"user","pwd","idServ"};
	    String[] pars={user,pwd,idServ};
		byte[] xml=null;
		try
		{
			xml=(byte[])invoke("getXMLDocAprobado",args,pars);
			xml=inflate(xml);
			if(xml.length>0)
			{	intputBuffer = new String(xml);
			}	
		}
		     catch(Exception e)
		     {
	             intputBuffer="error";
                 e.printStackTrace();
		     }
		
	     return intputBuffer;
	}
	
	/**
	 * Retorna el último XML recuperado de la base de datos del Servidor...
	 */
	public String getApprovedXmlByNumber(String user,String pwd,String tpDoc, String version, String nroRef, String nroEnc)
	{
		// Same three outcomes as getApprovedXml. Here the document is identified by type, version,
		// reference number and nroEnc through "getXMLDocAprobadoxNroRef", rather than by server
		// id.
		String intputBuffer="";
		String[] args={"user","pwd","tpDoc","version","nroRef","nroEnc"};
	    String[] pars={user,pwd,tpDoc,version,nroRef,nroEnc};
		byte[] xml=null;
		try
		{
			xml=(byte[])invoke("getXMLDocAprobadoxNroRef",args,pars);
			xml=inflate(xml);
			if(xml.length>0)
			{	intputBuffer = new String(xml);
			}	
		}
		     catch(Exception e)
		     {
	             intputBuffer="error";
                 e.printStackTrace();
		     }
		
	     return intputBuffer;
	}
	
	/**
	 * Retorna el último XML recuperado de la base de datos del Servidor...
	 */
	public String getRejectedXml(String user,String pwd,String nroRef, String tpDoc, String versionDocType, String tpQueue, String nroEnc)
	{
		// The Java parameter versionDocType is sent under the name "versionTpDoc", and tpQueue is
		// passed through unchanged. The return values follow getApprovedXml: XML text, "" or
		// "error".
		String intputBuffer="";
		String[] args={"user","pwd","nroRef","tpDoc","versionTpDoc","tpQueue","nroEnc"};
	    String[] pars={user,pwd,nroRef,tpDoc,versionDocType,tpQueue,nroEnc};
		byte[] xml=null;
		try
		{
			xml=(byte[])invoke("getXMLDocRechazado",args,pars);
			xml=inflate(xml);
			if(xml.length>0)
			{	intputBuffer = new String(xml);
			}	
		}
		     catch(Exception e)
		     {
	             intputBuffer="error";
                 e.printStackTrace();
		     }
		
	     return intputBuffer;
	}
	
	/**
	 * Unlike the other XML listings, each element after "cabecera" is the raw "texto" attribute of
	 * one item rather than a Hashtable. Vector accepts null, so an item without "texto" adds a
	 * null element instead of failing.
	 */
	public Vector listDocumentLogDetail(String user,String pwd,String nroRef,String tpDoc, String version, String nroEnc, String tpOp, String estado)
	{
		Vector vResult = new Vector();
		
	    // version is sent as "versionTpDoc" and estado as "tpEstado"; the server sees only these
	    // names.
	    String[] args={"user","pwd","nroRef","tpDoc","versionTpDoc","nroEnc","tpOp","tpEstado"};
	    String[] pars={user,pwd,nroRef,tpDoc,version,nroEnc,tpOp,estado};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getDocDetalleLogS2mc",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Object texto = current_attr.get("texto");
  	    			vResult.add(texto);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}

	/**
	 * Parses the decompressed reply as plain text, not XML. Each entry has three '#'-separated
	 * fields, stored as "pais", "id_pais" and "cod_pais".
	 */
	public Vector listCountries(String user,String pwd)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd"};
	    String[] pars={user,pwd};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getPaises",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
 	    	 String result = new String(intputBuffer);
 	    	 // entries end with ';', fields inside an entry are separated by '#'
 	         int l=0;
	    	 // Each pass removes one entry from the front of result. For example, "A#1#X;B#2#Y;"
	    	 // yields the rows {pais=A, id_pais=1, cod_pais=X} and {pais=B, id_pais=2,
	    	 // cod_pais=Y}, after which result is empty and the loop stops. Text after the last
	    	 // ';' that holds no ';' of its own, such as a trailing newline, makes indexOf return
	    	 // -1 and substring throw, so the vector ends with "error".
	    	 while(result.length()>0)
	    	 {
	    		l++;
	    		// Only the extracted entry is trimmed, so whitespace around an entry is dropped
	    		// while the remaining text keeps it.
	    		String entry=result.substring(0,result.indexOf(";")).trim();
				String paisNombre = entry.substring(0, entry.indexOf("#"));
				String rest = entry.substring(entry.indexOf("#")+1, entry.length());
				String paisId = rest.substring(0, rest.indexOf("#"));
				// Everything after the second '#' is taken, so any further '#' characters stay
				// inside cod_pais. An entry with fewer than two '#' throws
				// StringIndexOutOfBoundsException.
				String paisCod = rest.substring(rest.indexOf("#")+1, rest.length());
		        result = result.substring(result.indexOf(";")+1,result.length());
		    	Hashtable row = new Hashtable();
		    	row.put("pais", paisNombre);
		    	row.put("id_pais", paisId);
		    	row.put("cod_pais", paisCod);
		    	vResult.add(row);
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
		     vResult.add("error");
		     e.printStackTrace();
        }	
		
		return vResult;
		
	}

	/**
	 * Same three-field text format as listCountries. The fields are stored as "locacion",
	 * "cod_locacion" and "cod_pais", and the pais argument is sent under the name "cdPais".
	 */
	public Vector listLocations(String user,String pwd,String pais)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","cdPais"};
	    String[] pars={user,pwd,pais};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getONU",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
	    	 String result = new String(intputBuffer);
	    	 int l = 0;
	    	 while(result.length()>0)
	    	 {
	    		 String entry = result.substring(0,result.indexOf(";")).trim();
	    		 String loc1 = entry.substring(0,entry.indexOf("#"));
	    		 String rest = entry.substring(entry.indexOf("#")+1, entry.length());
	    		 String loc2 = rest.substring(0,rest.indexOf("#")); 
	    		 String pais1 = rest.substring(rest.indexOf("#")+1, rest.length());
        		 // The front entry is cut off only after all three fields were extracted, so an
        		 // exception while splitting leaves result unchanged, and the catch still sees the
        		 // rows added before it.
        		 result = result.substring(result.indexOf(";")+1,result.length());
        		 
	    		 Hashtable row = new Hashtable();
        		 row.put("locacion", loc1);
        		 row.put("cod_locacion", loc2);
        		 row.put("cod_pais", pais1);

        		 vResult.add(row);
        		 l++;
	    	 }    		
        	
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
		     vResult.add("error");
		     e.printStackTrace();
        }	
		
		return vResult;
	}
	
	/**
	 * Two-field variant of the same text format. The part before the first '#' becomes "sitio" and
	 * everything after it becomes "cod_sitio". For example, "S1#10;" gives the single row
	 * {sitio=S1, cod_sitio=10}.
	 */
	public Vector listSites(String user,String pwd)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd"};
	    String[] pars={user,pwd};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getSitios",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
	    	 String result = new String(intputBuffer);
	    	 int l=0;
	    	 while(result.length()>0)
	    	 {
	    		 String entry=result.substring(0,result.indexOf(";")).trim();
	    		 String sitio = entry.substring(0, entry.indexOf("#"));
	    		 String cod_sitio = entry.substring(entry.indexOf("#")+1,entry.length());
		         result = result.substring(result.indexOf(";")+1,result.length());
		         Hashtable row = new Hashtable();
		         row.put("sitio", sitio);
		         row.put("cod_sitio", cod_sitio);

		         vResult.add(row);	
    		     l++;
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
		     vResult.add("error");
		     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	 /**
	  * Decompresses a buffer in zlib format, which the default Inflater mode expects, header
	  * included, by draining it into a growing ByteArrayOutputStream 1024 bytes at a time. For
	  * example, a 300-byte input that expands to 2500 bytes takes three inflate calls producing
	  * 1024, 1024 and 452 bytes. Corrupt data does not escape as an exception: the bytes produced
	  * so far are returned, possibly none. A null argument throws from setInput before the loop
	  * starts.
	  */
	 public byte[] inflate( byte[] data )
     {
			Inflater inflater = new Inflater();  
            
			inflater.setInput(data);             

			// The output stream starts at the compressed size and grows as needed, so the initial
			// capacity only affects reallocation, not the result.
			ByteArrayOutputStream outputStream = 
					                 new ByteArrayOutputStream(data.length);  

			byte[] buf = new byte[1024];  

			while (!inflater.finished()) 
			{  
		        try 
		        {
					int count = inflater.inflate(buf);  
					// truncated input: nothing more can be produced
					if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
						break;
					outputStream.write(buf, 0, count);  
		        }
		        catch(Exception e)
		        {
		        	// This catch covers DataFormatException from corrupt input. The break keeps
		        	// the partial output instead of discarding it.
		        	e.printStackTrace();
		        	break;
		        }
		        
		    }   

	        // end() releases the native zlib memory the Inflater holds; without it that memory
	        // would be freed only later by the garbage collector.
	        inflater.end();

	        // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray below
	        // still returns everything written.
	        try
	        {outputStream.close();}
	        catch(Exception e)
	        {e.printStackTrace();}

	        
		    byte[] output = outputStream.toByteArray();  
		    
		    return output;  
	 }

	/**
	 * Rows from "getInfoEmisor" carry nombre, nacionalidad, tpId, valorId and cdPais, which must
	 * all be present. direccion is the one optional field.
	 */
	public Vector getIssuerInfo(String user,String pwd)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd"};
	    String[] pars={user,pwd};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getInfoEmisor",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nombre = current_attr.get("nombre");
  	    			row.put("nombre", nombre);
  	    			Object nacionalidad = current_attr.get("nacionalidad");
  	    			row.put("nacionalidad", nacionalidad);
  	    			Object tpId = current_attr.get("tpId");
  	    			row.put("tpId", tpId);
  	    			Object valorId = current_attr.get("valorId");
  	    			row.put("valorId", valorId);
  	    			Object direccion = current_attr.get("direccion");
  	    			// This guard is what makes direccion optional. Hashtable would reject a null,
  	    			// and an empty string is left out as well, so callers find no "direccion" key
  	    			// rather than an empty value.
  	    			if(direccion!= null && !direccion.equals(""))
  	    			  row.put("direccion", direccion);
  	    			Object cdPais = current_attr.get("cdPais");
  	    			row.put("cdPais", cdPais);

  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}

	/**
	 * Rows carry nivel, modificaciones, correcciones and estado for the given codSoft and estado
	 * filter. The local estado1 exists because estado is already a parameter name.
	 */
	public Vector listS2mcVersions(String user,String pwd,String codSoft, String estado)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","codSoft","estado"};
	    String[] pars={user,pwd,codSoft,estado};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getVersionS2MC",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nivel = current_attr.get("nivel");
  	    			row.put("nivel", nivel);
  	    			Object modif = current_attr.get("modificaciones");
  	    			row.put("modificaciones", modif);
  	    			Object corr = current_attr.get("correcciones");
  	    			row.put("correcciones", corr);
  	    			Object estado1 = current_attr.get("estado");
  	    			row.put("estado", estado1);

  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}

	/**
	 * Unlike the other listings, this one changes a field before storing it. "rut" passes through
	 * CalravoUtils.formatRut, and the "codigoALM" attribute is stored under the key
	 * "codigo-almacen".
	 */
	public Vector listOperators(String user,String pwd,String tpOp)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","tpOp"};
	    String[] pars={user,pwd,tpOp};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getOperadores",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			// The cast means the attribute value must be a String or null; anything else
  	    			// throws ClassCastException and ends the listing with "error".
  	    			String rut = (String)current_attr.get("rut");
  	    			rut = CalravoUtils.formatRut(rut);
  	    			row.put("rut", rut);
  	    			Object nombre = current_attr.get("nombre");
  	    			row.put("nombre", nombre);
  	    			Object direccion = current_attr.get("direccion");
  	    			row.put("direccion", direccion);
  	    			Object ciudad = current_attr.get("ciudad");
  	    			row.put("ciudad", ciudad);
  	    			Object codigoAlm = current_attr.get("codigoALM");
  	    			row.put("codigo-almacen", codigoAlm);

  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}

	/**
	 * Rows from "getComunas" carry nombre, codigo and region, and each of them is required by the
	 * Hashtable null rule.
	 */
	public Vector listCommunes(String user,String pwd)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd"};
	    String[] pars={user,pwd};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getComunas",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nombre = current_attr.get("nombre");
  	    			row.put("nombre", nombre);
  	    			Object codigo = current_attr.get("codigo");
  	    			row.put("codigo", codigo);
  	    			Object region = current_attr.get("region");
  	    			row.put("region", region);

  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	
	/**
	 * Calls the same service as listBlByMF but returns a Hashtable keyed by the 1-based position
	 * as a String, mapping each to the item's "id-documento" attribute. There is no "cabecera"
	 * marker: an empty reply, or one with no "Registros" container, gives an empty Hashtable. A
	 * failure adds the key "error", possibly next to numbered keys already stored.
	 */
	public Hashtable getBlByMF(String user,String pwd,String versionOrig, String tpDocOrig,String nroDestino,String tpDocDestino)
	{
		Hashtable hashResult = new Hashtable();
		
	    String[] args={"user","pwd","versionDocOrigen","tpDocOrigen","nrDocDestino","tpDocDestino"};
	    String[] pars={user,pwd,versionOrig,tpDocOrig,nroDestino,tpDocDestino};
	    
    	byte[] intputBuffer=null;
    	int cant_if = 0;
    	try
        {
         intputBuffer=(byte[])invoke("getBLxMFTO",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
 	    	 documentWrapper docWrp=new documentWrapper(new String(intputBuffer));
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Object nroRef = current_attr.get("id-documento");
  	    			// The counter is incremented before use, so the first item gets key "1". Three
  	    			// items give the keys "1", "2" and "3".
  	    			cant_if++;
  	    			// A missing "id-documento" passes null to Hashtable.put, which throws and ends
  	    			// the loop in the catch.
  	    			hashResult.put(String.valueOf(cant_if),nroRef);
  	    		}
	    	 }
         }

        }
        catch(Exception e)
        {
		     hashResult.put("error", "error");
		     e.printStackTrace();
        }	
		
		return hashResult;
		
	}
	
	/**
	 * Vector form of getBlByMF: "cabecera" first, then one single-entry Hashtable per item, with
	 * "id-documento" stored under the key "ID".
	 */
	public Vector listBlByMF(String user,String pwd,String versionOrig, String tpDocOrig,String nroDestino,String tpDocDestino)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd","versionDocOrigen","tpDocOrigen","nrDocDestino","tpDocDestino"};
	    String[] pars={user,pwd,versionOrig,tpDocOrig,nroDestino,tpDocDestino};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getBLxMFTO",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
        	 String result = new String(intputBuffer);
 	    	 documentWrapper docWrp=new documentWrapper(result);
 	    	 
 	    	 if(docWrp.existContainer("Registros"))
 	    	 {
  	    		Enumeration enumer = (docWrp.getContainer("Registros")).getItems();
  	    		
  	    		while(enumer.hasMoreElements())
  	    		{
  	    			ContainerItem current_item   = (ContainerItem)(enumer.nextElement());
  	    			Properties current_attr = current_item.getAttributes();

  	    			Hashtable row = new Hashtable();
  	    			Object nroRef = current_attr.get("id-documento");
  	    			row.put("ID", nroRef);

  	    			vResult.add(row);
  	    		}
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
	     vResult.add("error");
	     e.printStackTrace();
        }	
		
		return vResult;
		
	}

	/**
	 * Same two-field text format as listSites, stored under "tp_bulto" and "cod_bulto". An entry
	 * without '#' throws, and the vector ends with "error".
	 */
	public Vector listPackageTypes(String user,String pwd)
	{
		Vector vResult = new Vector();
		
	    String[] args={"user","pwd"};
	    String[] pars={user,pwd};
	    
    	byte[] intputBuffer=null;
    	try
        {
         intputBuffer=(byte[])invoke("getBultos",args,pars);
         intputBuffer=inflate(intputBuffer);
         if(intputBuffer.length>0)
         {
        	 vResult.add("cabecera");
	    	 String result = new String(intputBuffer);
	    	 int l=0;
	    	 while(result.length()>0)
	    	 {
	    		 String entry=result.substring(0,result.indexOf(";")).trim();
	    		 String bultoTipo = entry.substring(0, entry.indexOf("#"));
	    		 String bultoCod = entry.substring(entry.indexOf("#")+1,entry.length());
		         result = result.substring(result.indexOf(";")+1,result.length());
		         Hashtable row = new Hashtable();
		         row.put("tp_bulto", bultoTipo);
		         row.put("cod_bulto", bultoCod);

		         vResult.add(row);	
    		     l++;
	    	 }
         }
         else
         {
        	 vResult.add("cabecera");
         } 
        }
        catch(Exception e)
        {
		     vResult.add("error");
		     e.printStackTrace();
        }	
		
		return vResult;
		
	}
	 
	/**
	 * Performs one SOAP RPC call. It builds a Call for the namespace from
	 * AboutAction.getServiceNamespace(), attaches a proxy transport when one is configured, adds
	 * one String-typed Parameter per name/value pair, posts the call to endpointUrl, and returns
	 * the Java value of the return parameter, or null if there is none. Errors leave as three
	 * kinds of exception: a SOAP fault becomes IllegalArgumentException carrying the fault string,
	 * a SOAPException becomes an Exception with a network hint, and anything else becomes an
	 * Exception prefixed with the endpoint.
	 */
	private  Object invoke(String method, String[] args, String[] pars) 
	throws Exception , IllegalArgumentException
	{
    Call call;
    Object result=null,rt=null;
    String faultString=null;

    try
    {
    // These are JVM-wide system properties. They are set again before every call, so every HTTPS
    // connection in the process uses this trust store, which is resolved relative to
    // CalravoUtils.getCurrentDirectory().
    System.setProperty("javax.net.ssl.trustStore",CalravoUtils.getCurrentDirectory() + 
    		           "/conf/security/cacerts");
    System.setProperty("javax.net.ssl.trustStorePassword","changeit");
    
    // A malformed endpointUrl throws MalformedURLException here, which reaches the last catch and
    // becomes the "Error local" message.
    URL url = new URL(endpointUrl);
	call = new Call();
    call.setTargetObjectURI(AboutAction.getServiceNamespace());
    call.setMethodName(method);
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    SOAPHTTPConnection st=null;
    SOAPHTTPConnection st1=new SOAPHTTPConnection(); 
    // A transport is only installed when useProxy is true and at least one of proxyUser or
    // proxyHost is set; otherwise the Call keeps its default transport. proxyPort alone has no
    // effect.
    if(useProxy)
    {
    	if (proxyUser != null) 
        {	
    		st = new SOAPHTTPConnection();
    		st.setProxyUserName(proxyUser);
    		st.setProxyPassword(proxyPassword);
    		call.setSOAPTransport(st);
        }
        if (proxyHost != null) 
        {
        	// Reusing st when credentials were already set puts user, password and host on a
        	// single connection object rather than replacing the first one.
        	if(st==null)
        		st = new SOAPHTTPConnection();
            st.setProxyHost(proxyHost);
            if (proxyPort != null)
                st.setProxyPort(Integer.valueOf(proxyPort).intValue());
            call.setSOAPTransport(st);
        }
    }
    
    Vector vParams = new Vector();
    
    //Parametros
    call.setParams(vParams);
  
    // Each name in args is paired with the value at the same index in pars. If pars is shorter,
    // ArrayIndexOutOfBoundsException surfaces as the "Error local" exception. A null args sends
    // the call with no parameters.
    if(args!=null)
    for(int i=0;i<args.length;i++)
    {        
    	vParams.addElement(new Parameter(args[i],String.class,pars[i],null));
    }  
    
    // The second argument is the SOAPAction value, sent as an empty string.
    Response response = call.invoke(url,"");
    

    if (response.generatedFault()) 
    {
    	// The fault text is kept in a local because the handler below builds the caller-facing
    	// message from faultString, not from this exception's empty message.
    	faultString=((response.getFault()).getFaultString());
        throw new IllegalArgumentException("");
        
    }
    else
    {	
    	// A response with no return value gives null. The byte[]-based callers then pass that null
    	// to inflate, where it throws and turns into "error".
    	Parameter ret=response.getReturnValue();
        if(ret==null) rt=null;
        else
          rt=ret.getValue();  
    }

  return rt;
    }
    catch(IllegalArgumentException e)
    {
    	// An exception thrown from a catch block is not caught by the sibling handlers of the same
    	// try, so this one goes straight to the caller.
    	throw new IllegalArgumentException("Error en la respuesta recibida desde el servidor :\n\t" + faultString);
    }
    catch(SOAPException e)
    {
    	// Transport-level failures from call.invoke arrive here as SOAPException. The message
    	// names the exception class and the URL in use.
    	throw new Exception(e.getClass().getName() + "\n\tusando url " + endpointUrl + "\n\t" + e.getMessage()
    			+ "\n\t*** Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    	// The stack trace is printed before wrapping because only the original message, not the
    	// trace, is carried into the new exception.
    	throw new Exception("Error local invocando servicio usando " + endpointUrl + ":\n\t" + e.getMessage());
    }
 
}	
    


	/**
	 * Only allowed when the client was built with use_proxy true; otherwise it throws and the
	 * field stays null. The value is not checked here, and invoke reads it on the next call.
	 */
	public void setProxyHost(String proxyHost) throws Exception 
	{
		if(useProxy)	
			this.proxyHost = proxyHost;
		else throw new Exception("El servidor no usa Proxy");
	}

	/**
	 * Stored as text. invoke parses it with Integer.valueOf, and only when proxyHost is also set.
	 */
	public void setProxyPort(String proxyPort) throws Exception 
	{
		if(useProxy)	
			this.proxyPort = proxyPort;
		else throw new Exception("El servidor no usa Proxy");
	}

	/**
	 * Stored as given. invoke applies it only when proxyUser is non-null.
	 */
	public void setProxyPassword(String proxyPassword) throws Exception
	{
		if(useProxy)
			this.proxyPassword = proxyPassword;
		else throw new Exception("El servidor no usa Proxy");
	}

	/**
	 * A non-null user is what makes invoke create a transport carrying both the user name and the
	 * password.
	 */
	public void setProxyUser(String proxyUser) throws Exception
	{
		if(useProxy)	
			this.proxyUser = proxyUser;
		else throw new Exception("El servidor no usa Proxy");
	}

}
