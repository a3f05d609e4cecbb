package calravo.xml;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.eclipse.swt.widgets.Composite;

/**
 * Clase utilitaria para marshaling y unmarshaling de archivos xml y Object tree.
 * 
 */

public class XmlBinder {
	
	/**
	 * Only the two-argument constructor sets root; after the one-argument constructor it stays
	 * null, so only the load methods have anything to work with.
	 */
	private Object root;
	private String contextPath;
		
	public XmlBinder(String contextPath) {		
		this.contextPath = contextPath;
	}
		
	public XmlBinder(Object root, String contextPath) {		
		this.root = root;
		this.contextPath = contextPath;
	}		
		
	/**
	 * Guarda el object en el archivo (full path filename). Carga el schema xsd indicado,
	 * pero no valida el object contra él.
	 * 
	 * @param filename
	 * @param composite
	 * @param schemaSource
	 * @throws Exception
	*/
	public void saveValidated(String filename, 
							  Composite composite, 
							  String schemaSource) throws Exception {
 						
		JAXBContext jaxbContext = null;
		Marshaller marshaller = null;
						
		try{	
			// A new JAXBContext is built on every call, from the package list in contextPath.
			jaxbContext = JAXBContext.newInstance(contextPath);		
			
			// falla si el schema xsd no se puede cargar
			SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			// The Schema built here is only a load check and is not attached to the marshaller.
			sf.newSchema(new File(schemaSource));
              						
			marshaller = jaxbContext.createMarshaller();			
			// ISO-8859-1 is the encoding OperatorPicker.syncOperators also writes with, so readers
			// of these files must decode them the same way.
			marshaller.setProperty( Marshaller.JAXB_ENCODING , "ISO-8859-1" );
			marshaller.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
											
			// The target file is created or truncated before marshalling starts, so a failure
			// part-way leaves a partial file.
			try (FileOutputStream out = new FileOutputStream(filename)) {
				marshaller.marshal( root, out );
			}
		} catch (Throwable t) {
			// Rethrows unchanged; this compiles under "throws Exception" because t is effectively
			// final and the body throws only Exception subtypes or unchecked errors.
			throw t;
		}
		
	}
	
	/**
	 * Guarda el object en el archivo (full path filename). No efectúa validación.
	 *  
	 * @param filename
	 * @throws Exception
	 */
	public void save(String filename) throws Exception {
						
		JAXBContext jaxbContext = null;
		Marshaller marshaller = null;
						
		try{			
			jaxbContext = JAXBContext.newInstance(contextPath);			            
						
			marshaller = jaxbContext.createMarshaller();			
			marshaller.setProperty( Marshaller.JAXB_ENCODING , "ISO-8859-1" );
			marshaller.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			
			try (FileOutputStream out = new FileOutputStream(filename)) {
				marshaller.marshal( root, out );
			}
		        
		} catch (Throwable t) {
			throw t;
		}
		
	}

	/**
	 * Recupera un objeto Document desde un <code>StreamSource</code>. No visibiliza exception, print stack trace y retorna null.
	 *  
	 * @param ss
	 * @return
	 * @throws Exception
	 */
	public Object load (StreamSource ss) throws Exception	{
				
		JAXBContext jaxbContext = null;
		Unmarshaller unmarshaller = null;			
		Object miShemaObject = null;
		
		try{
			
			jaxbContext = JAXBContext.newInstance(contextPath);		
			unmarshaller = jaxbContext.createUnmarshaller();
						
			miShemaObject = unmarshaller.unmarshal( ss );	
						
			return miShemaObject;	
			
		} catch (Exception e) {			
				e.printStackTrace();				
		}
		
		return null;		
	}
	
	/**
	 * Recupera un objeto Document desde un <code>File</code>. No visibiliza exception, print stack trace y retorna null.
	 * 
	 * @param f
	 * @return
	 * @throws Exception
	 */
	public Object load (File f) throws Exception	{
				
		JAXBContext jaxbContext = null;
		Unmarshaller unmarshaller = null;			
		Object miShemaObject = null;
		
		try{
			
			jaxbContext = JAXBContext.newInstance(contextPath);		
			unmarshaller = jaxbContext.createUnmarshaller();
						
			miShemaObject = unmarshaller.unmarshal( f );	
						
			return miShemaObject;	
			
		} catch (Exception e) {			
				e.printStackTrace();				
		}
		
		return null;		
	}
	
}
