/*
 * Downloads catalog records (countries, the locations of one country or of every country, sites
 * and cargo types) through DocumentSender, writes each catalog as a properties file of
 * "name#code;" lines under the working directory, and reads those files back for lookups. Each
 * instance update method opens a modal "connecting" shell and calls a static or private fetch
 * method that returns a Vector with a status marker at index 0. It then joins the records from
 * index 1 onward into one ";"-separated string, passes it as a StringTokenizer to a write method,
 * and reports the outcome in a message box. The static setters hold shared state (server
 * arguments, parent composite, country code) that must be set before those update calls. updateAll
 * does the same work without dialogs, and loadValues, findIndex and lookupValue parse the written
 * files.
 */
package calravo.catalog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import calravo.form.widgets.ProgressBarPanel;
import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.DocumentSender;

public class CatalogUpdater {

	/**
	 * Reassigned by every getBasePath call; other methods read it only through that call.
	 */
	private static String basePath;
	/**
	 * Handed to each new DocumentSender through parseArgs, so setArgs must run before any fetch.
	 */
	private static String[] serverArgs;
	/**
	 * Its display hosts every progress shell and its shell owns every message box; without
	 * setParent the instance update methods hit a NullPointerException that their catch blocks
	 * only print.
	 */
	private static Composite parentComposite;
	/**
	 * Country code used by updateLocations, both for the server query and for deleting that
	 * country's file when no records come back.
	 */
	private static String currentCode;
	
	public static void setParent(Composite parent){
		parentComposite = parent;
	}
	
	public static void setCode(String code){
		currentCode = code;
	}

	/** Closes a progress window and frees the icon it was given. */
	private static void closeProgress(Shell progressShell){
		// The icon is read before close() because closing an SWT shell disposes it, and a disposed
		// shell's getters throw; the Image must be disposed separately, since closing the shell
		// does not free it.
		Image icon = progressShell.getImage();
		progressShell.close();
		icon.dispose();
	}
	
	public static void setArgs(String[] args){
		serverArgs = args;
	}
	
	/**
	 * Updates the countries catalog from the server.
	 *
	 */
	public void updateCountries(){
		
		Vector allCountries;
		String destinations = new String();
		
		try{
			Shell progBar = new Shell(parentComposite.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
						
			progBar.setSize(340, 70);
			CalravoUtils.centerShell(progBar);	
			progBar.setText("Conectando...");		
			progBar.setImage(new Image(parentComposite.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));	
			
			new ProgressBarPanel(progBar, 100).getProgressBar().setSelection(1600);
	
			progBar.open();
			
			// Runs on the UI thread while the connecting shell is showing; the shell is closed
			// right after, whatever the result.
			allCountries = fetchCountries();
			
			closeProgress(progBar);
			
			// The first element of each fetched vector is a status marker, and records start at
			// index 1. So size() > 1 means at least one record. A failed fetch gives "error".
			if(!allCountries.get(0).toString().equals("error")){
				
				if(allCountries.size() > 1){
				
					// Show progress dialog
					Shell progBarLocations = new Shell(parentComposite.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
								
					progBarLocations.setSize(340, 70);
					CalravoUtils.centerShell(progBarLocations);	
					progBarLocations.setText("Actualizando Países...");		
					progBarLocations.setImage(new Image(parentComposite.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));	
					
					ProgressBarPanel progressPanel = new ProgressBarPanel (progBarLocations, allCountries.size());
					
					progBarLocations.open();
					
					Thread.sleep(2000);
					
					// Building countries stream
					for(int x = 1; x < allCountries.size(); x++){
						
						Hashtable currCountry = (Hashtable)allCountries.get(x);
						
						// A record with pais "Chile", id_pais "5" and cod_pais "CL" appends
						// "Chile#5-CL;", which becomes the line "Chile#5-CL;" in
						// paises.properties.
						destinations += currCountry.get("pais") + "#" + currCountry.get("id_pais") + "-" + currCountry.get("cod_pais") + ";";
					
						progressPanel.getProgressBar().setSelection(x * 20);
					}
												
					closeProgress(progBarLocations);
					
					
					// Write file to properties folder
					writeCountries(new StringTokenizer(destinations, ";"));
					
					
					// Show confirmation
					MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_INFORMATION | SWT.YES);
					dialog.setText("CALRAVO");
					dialog.setMessage("Países actualizados exitosamente");
					dialog.open();
				}
				else{
					
					// Show confirmation
					MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_WARNING | SWT.YES);
					dialog.setText("CALRAVO");
					// Reached when only the marker came back; paises.properties is left untouched.
					dialog.setMessage("No a sido posible realizar la acción. No hay registros para actualizar.");
					dialog.open();
				}
			}
			else{
				
				// Show error alert
				MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_ERROR | SWT.YES);
				dialog.setText("CALRAVO");
				// A failed fetch appends the marker "error", so connection failures end up here
				// instead of in the catch below.
				dialog.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				dialog.open();
			}
			
		}catch(Exception e){
			// Exceptions thrown by dialogs or by a record that is not a Hashtable end the update
			// here, with nothing shown to the user.
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Updates the location catalog form a selected country.
	 *
	 */
	public void updateLocations(){
		
		String locations = new String();
		Vector allLocations;
		String currentCountry = new String();
		
		try{
			Shell progBar = new Shell(parentComposite.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
						
			progBar.setSize(340, 70);
			CalravoUtils.centerShell(progBar);	
			progBar.setText("Conectando...");		
			progBar.setImage(new Image(parentComposite.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));	
			
			new ProgressBarPanel(progBar, 100).getProgressBar().setSelection(1600);
	
			progBar.open();
			
			// Queries with the code last passed to setCode.
			allLocations = fetchLocations(currentCode);
			
			closeProgress(progBar);
			
			if(!allLocations.get(0).toString().equals("error")){
				
				if(allLocations.size() > 1){
			
					
					// The first record supplies the country code that names the file; since the
					// loop below also starts at index 1, this record's own location is written
					// too.
					Hashtable header = (Hashtable)allLocations.get(1);
					
					// Build locations stream
					currentCountry = header.get("cod_pais") + ";"; 
					// Records CL/Santiago/STG and CL/Valparaíso/VAP build
					// "CL;Santiago#STG;Valparaíso#VAP;", so writeLocations creates CL.properties
					// with the lines "Santiago#STG;" and "Valparaíso#VAP;".
					locations += currentCountry;
					
					
					// Show progress dialog
					Shell progBarLocations = new Shell(parentComposite.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
								
					progBarLocations.setSize(340, 70);
					CalravoUtils.centerShell(progBarLocations);	
					progBarLocations.setText("Actualizando Locaciones...");		
					progBarLocations.setImage(new Image(parentComposite.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));	
					
					ProgressBarPanel progressPanel = new ProgressBarPanel (progBarLocations, allLocations.size());
					
					progBarLocations.open();
					
					Thread.sleep(2000);

					// Building locations stream
					for(int x = 1; x < allLocations.size(); x++){
						
						Hashtable currLocation = (Hashtable)allLocations.get(x);
						
						locations += currLocation.get("locacion") + "#" + currLocation.get("cod_locacion") + ";";
						
						progressPanel.getProgressBar().setSelection(x * 20);
					}
					
					closeProgress(progBarLocations);
					
					// Write file to properties folder
					writeLocations(new StringTokenizer(locations, ";"));
					
					// Show confirmation
					MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_INFORMATION | SWT.YES);
					dialog.setText("CALRAVO");
					dialog.setMessage("Locaciones actualizadas exitosamente");
					dialog.open();
				}
				else{
					
					// Show confirmation
					MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_WARNING | SWT.YES);
					dialog.setText("CALRAVO");
					dialog.setMessage("No a sido posible realizar la acción. No hay registros para actualizar.");
					dialog.open();
					
					// Delete the stale locations file of this country
					if(new File(getBasePath()+"/src/locacion/properties/"+currentCode+".properties").exists()){
						File jsonLocations = new File(getBasePath()+"/src/locacion/properties/"+currentCode+".properties");
						jsonLocations.delete();
					}
					
				}
				
			} else{
				
				// Show error alert
				MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_ERROR | SWT.YES);
				dialog.setText("CALRAVO");
				dialog.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				dialog.open();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Follows the same steps as updateCountries, but for site records, and overwrites
	 * sitios.properties.
	 */
	public void updateSites(){
		
		Vector allSites;
		Hashtable currSite = new Hashtable();
		String sites = new String();
		
		try{
			Shell progBar = new Shell(parentComposite.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
						
			progBar.setSize(340, 70);
			CalravoUtils.centerShell(progBar);	
			progBar.setText("Conectando...");		
			progBar.setImage(new Image(parentComposite.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));	
			
			new ProgressBarPanel(progBar, 100).getProgressBar().setSelection(1600);
	
			progBar.open();
			
			allSites = fetchSites();
			
			closeProgress(progBar);
			
			if(!allSites.get(0).toString().equals("error")){
				
				if(allSites.size() > 1){
					
					// Show progress dialog
					Shell progBarSites = new Shell(parentComposite.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
								
					progBarSites.setSize(340, 70);
					CalravoUtils.centerShell(progBarSites);	
					progBarSites.setText("Actualizando Sitios...");		
					progBarSites.setImage(new Image(parentComposite.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));	
					
					ProgressBarPanel progressPanel = new ProgressBarPanel (progBarSites, allSites.size());
					
					progBarSites.open();
					
					Thread.sleep(2000);	
					
					// Building sites stream
					for(int x = 1; x < allSites.size(); x++){
						
						currSite = (Hashtable)allSites.get(x);
						
						// Each record becomes "sitio#cod_sitio;", one per line in the file.
						sites += currSite.get("sitio")+ "#" + currSite.get("cod_sitio") + ";";
						
						progressPanel.getProgressBar().setSelection(x * 20);
					}
							
					closeProgress(progBarSites);
					
					// Write file to properties folder
					writeSites(new StringTokenizer(sites, ";"));
					
					// Show confirmation
					MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_INFORMATION | SWT.YES);
					dialog.setText("CALRAVO");
					dialog.setMessage("Sitios actualizados exitosamente");
					dialog.open();
				}
				else{
					
					// Show confirmation
					MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_WARNING | SWT.YES);
					dialog.setText("CALRAVO");
					dialog.setMessage("No a sido posible realizar la acción. No hay registros para actualizar.");
					dialog.open();
				}
			}
			else{
				
				// Show error alert
				MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_ERROR | SWT.YES);
				dialog.setText("CALRAVO");
				dialog.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				dialog.open();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Fetch countries from the webservice.
	 * @return Vector with all available countries.
	 */
	private static Vector fetchCountries(){
		
		// Starts empty so that, when the call fails, "error" is the only element and lands at
		// index 0, where callers check it.
		Vector countries = new Vector();
		
		try{
			DocumentSender fileSender = new DocumentSender();
			
			// Each fetch builds a fresh sender configured from the shared serverArgs.
			fileSender.parseArgs(serverArgs);

			countries = fileSender.listAll();
			
		}catch(Exception e){
			countries.add("error");
			e.printStackTrace();
		}
		
		return countries;
	}
	
	/**
	 * Fetch locations from the webservice by code;
	 * @param code of the country 
	 * @return Vector with all available locations for
	 * the country with the specified code.
	 */
	private static Vector fetchLocations(String code){
		
		Vector locations = new Vector();
		
		try{
			DocumentSender fileSender = new DocumentSender();
			
			fileSender.parseArgs(serverArgs);

			// Any exception from the sender, including one from parseArgs, gives the "error"
			// vector instead of propagating.
			locations = fileSender.listByCode(code);
			
		}catch(Exception e){
			locations.add("error");
			e.printStackTrace();
		}
		
		return locations;
	}
	
	/**
	 * Same contract as fetchCountries, using the sender's listPending result.
	 */
	private Vector fetchSites(){
		
		Vector sites = new Vector();
		
		try{
			DocumentSender fileSender = new DocumentSender();
			
			fileSender.parseArgs(serverArgs);

			sites = fileSender.listPending();
			
		}catch(Exception e){
			sites.add("error");
			e.printStackTrace();
		}
		
		return sites;
	}
	
	/**
	 * Write the countries catalog
	 * in a file on the properties dir.
	 * @param uri StringTokenizer with countries data.
	 */
	public static void writeCountries(StringTokenizer uri){
		
		BufferedWriter bw = null;
		FileWriter fw = null;
		
		try{
			
			// FileWriter without the append flag truncates the existing file, so each run replaces
			// the whole catalog; a missing directory throws, and the catch only prints it.
			String path = getBasePath()+"/src/locacion/properties/paises.properties";
			fw = new FileWriter(path); 
			bw = new BufferedWriter(fw);
			
			PrintWriter pw = new PrintWriter(bw);
			
			while(uri.hasMoreTokens()){
				
				// Adds back the ";" that tokenizing removed, so every line ends in ";".
				// StringTokenizer skips empty tokens, so no blank lines are written.
				pw.println(uri.nextToken()+";");
			}
						 
			pw.close();
							 
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Write locations corresponding to a country
	 * in a file on the properties dir.
	 * @param uri StringTokenizer with locations data; its first
	 * token names the file.
	 */
	public static void writeLocations(StringTokenizer uri){
		
		BufferedWriter bw = null;
		FileWriter fw = null;
		
		try{
			
			// The first token is the country code that callers put in front of the records; an
			// empty tokenizer throws NoSuchElementException here, and nothing is written.
			String file = uri.nextToken();
			
			// A name without separators or a colon keeps the file directly inside the properties
			// directory; a rejected name ends in the catch below, and no file is created.
			if(!isPlainFileName(file)){
				throw new IllegalArgumentException("Nombre de archivo no válido: " + file);
			}
			
			String path = getBasePath()+"/src/locacion/properties/"+file+".properties";
			
			fw = new FileWriter(path);
			bw = new BufferedWriter(fw);
			
			PrintWriter pw = new PrintWriter(bw);
			
			while(uri.hasMoreTokens()){
				
				pw.println(uri.nextToken()+";");
			}
								 
			pw.close();
							 
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * True only for a non-empty name without '/', '\\' or ':'; for example "CL" passes and "a/b"
	 * fails.
	 */
	private static boolean isPlainFileName(String name){
		return name.length() > 0
				&& name.indexOf('/') < 0
				&& name.indexOf('\\') < 0
				&& name.indexOf(':') < 0;
	}
	
	/**
	 * Same as writeCountries, but the target is sitios.properties.
	 */
	public static void writeSites(StringTokenizer uri){
		
		BufferedWriter bw = null;
		FileWriter fw = null;
		
		try{
			
			String path = getBasePath()+"/src/locacion/properties/sitios.properties";
			
			fw = new FileWriter(path);
			bw = new BufferedWriter(fw);
			
			PrintWriter pw = new PrintWriter(bw);
			
			while(uri.hasMoreTokens()){
				
				pw.println(uri.nextToken()+";");
			}
						 
			pw.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns string representing the absolute path to the project
	 * without trailing file separator char.
	 */
	public static String getBasePath(){
		
		try{
			// The canonical form of "." is the JVM's working directory, so every catalog path
			// depends on where the program was launched; it is recomputed on each call.
			basePath = new File(".").getCanonicalPath();
			
		}catch(Exception e){
			// On failure basePath keeps its previous value, which is null if no call has succeeded
			// yet.
			e.printStackTrace();
		}
		
		return basePath; 
	}
	
	/**
	 * Returns one entry per item of the properties file named source. With both indexes set, it
	 * returns a fixed substring; with only firstIdx and an identifier, it returns the text from
	 * firstIdx up to the identifier. For example, "Chile#5-CL;" with ";", 0, -1 and "#" gives
	 * "Chile".
	 */
	public static String[] loadValues(String source, String itemDelim, int firstIdx, int lastIdx, String identifier){ 
				
		Vector allEl = new Vector();
		String tmpValue;
		String[] data = new String[0];
		FileReader file = null;
		String buffer = new String();
		String line = new String();

		try{
			
			if(new File(CatalogUpdater.getBasePath()+"/src/locacion/properties/"+source).exists()){
			
				file = new FileReader(CatalogUpdater.getBasePath()+"/src/locacion/properties/"+source);
				BufferedReader reader = new BufferedReader(file);
				
				while( (line = reader.readLine()) != null ){					
					// Lines are joined with no separator, so items stay apart only through the ";"
					// that the write methods put at each line end.
					buffer += line;
				}
				
				reader.close();
				
				StringTokenizer fStream = new StringTokenizer(buffer, itemDelim);
				
				while(fStream.hasMoreTokens()){
					
					tmpValue = fStream.nextToken();
					
					if(firstIdx != -1 && lastIdx != -1){
						tmpValue = tmpValue.substring(firstIdx, lastIdx);
					}
					else if(firstIdx != -1 && identifier != null){
						// If the identifier is missing from an item, substring throws; the catch
						// then returns the empty array, not a partial one.
						tmpValue = tmpValue.substring(firstIdx, tmpValue.indexOf(identifier));
					}
					
					allEl.add(tmpValue);
				}
				
				data = new String[allEl.size()];
	
				for(int x = 0; x < allEl.size(); x++){
					data[x] = (String)allEl.get(x);
					
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// A missing file or any parsing failure gives a zero-length array.
		return data;
	}
	
	/**
	 * Returns the zero-based position of the first item whose text after the first identifier
	 * equals value; for example, value "STG" with "#" matches "Santiago#STG".
	 */
	public static int findIndex(String value, String source, String identifier){
		
		int index = 0;
		String line = new String();
		String buffer = new String();
		FileReader file = null;
	
		try{
			
			if(new File(CatalogUpdater.getBasePath()+"/src/locacion/properties/"+source).exists()){
			
				file = new FileReader(CatalogUpdater.getBasePath()+"/src/locacion/properties/"+source);
				BufferedReader reader = new BufferedReader(file);
				
				while( (line = reader.readLine()) != null ){					
					// The ";" added after each line separates lines even without a trailing ";";
					// the doubled ";;" from written files collapses, because StringTokenizer skips
					// empty tokens.
					buffer += line+";";
					
				}
				
				reader.close();
				
				StringTokenizer fStream = new StringTokenizer(buffer, ";");
				
				while(fStream.hasMoreTokens()){
					
					String tmpEl = fStream.nextToken();
					
					// If identifier is absent, indexOf gives -1, so the whole item is compared
					// with value.
					if(tmpEl.substring(tmpEl.indexOf(identifier)+1, tmpEl.length()).equals(value))
						break;
					else
						index++;
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// With no match the result equals the item count; a missing file gives 0, and an exception
		// gives the count reached so far.
		return index;
	}
	
	/**
	 * Static and dialog-free, so it needs serverArgs but not setParent or setCode.
	 */
	public static void updateAll(){
		
		Vector allCountries;
		Vector allLocations;
		String countries = new String();
		String locations;
		
		try{
			allCountries = fetchCountries();
			
			if(!allCountries.get(0).toString().equals("error")){
				
				if(allCountries.size()> 1){
					
					for(int x = 1; x < allCountries.size(); x++){
						
						Hashtable currCountry = (Hashtable)allCountries.get(x);
						countries += currCountry.get("pais") + "#" + currCountry.get("id_pais") + "-" + currCountry.get("cod_pais") + ";";					
						
						// One server call per country, made inside the loop.
						allLocations = fetchLocations((String)currCountry.get("cod_pais"));
						
						// A country whose location fetch fails gets no file and no console line,
						// but it is still listed in the countries file.
						if(!allLocations.get(0).toString().equals("error")){
							
							// Only if country has associated destinations
							if(allLocations.size() > 1){
								Hashtable header = (Hashtable)allLocations.get(1);
								locations = new String();
								
								// Build locations stream
								locations += header.get("cod_pais") + ";";
												
								for(int i = 1; i < allLocations.size(); i++){
									Hashtable currLocation = (Hashtable)allLocations.get(i);
									locations += currLocation.get("locacion") + "#" + currLocation.get("cod_locacion") + ";";
								}
												
								// Write file to properties folder
								System.out.println((String)currCountry.get("cod_pais"));
								// The file name is the first record's cod_pais, as in
								// updateLocations.
								writeLocations(new StringTokenizer(locations, ";"));
							}
							else{
								// Countries without locations are only printed to stderr; an
								// existing file for that code is not deleted.
								System.err.println((String)currCountry.get("cod_pais"));
							}
							
						}
						
					}
					
					// The countries file is written only after every location file, and only when
					// at least one country came back.
					writeCountries(new StringTokenizer(countries, ";"));
				
					System.out.println("Update finished...");
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Finds a country code by its id. In "Chile#5-CL" the text between the last "#" and the last
	 * "-" is "5"; if that equals id, the text after the last "-", "CL", is returned.
	 */
	private static String lookupCountryCode(String id){
		
		FileReader file = null;
		String currEl = new String();
		String buffer = new String();
		String line = new String();

		try{
			
			if(new File(getBasePath()+"/src/locacion/properties/paises.properties").exists()){
			
				file = new FileReader(getBasePath()+"/src/locacion/properties/paises.properties");
				BufferedReader reader = new BufferedReader(file);
				
				while( (line = reader.readLine()) != null ){					
					buffer += line;
				}
				
				reader.close();
				
				StringTokenizer fStream = new StringTokenizer(buffer, ";");
				
				while(fStream.hasMoreTokens()){
					
					currEl = fStream.nextToken();
								
					if(currEl.substring(currEl.lastIndexOf("#")+1, currEl.lastIndexOf("-")).equals(id)){
						return currEl.substring(currEl.lastIndexOf("-")+1, currEl.length()); 
					}
				}
				
				// A missing file, no matching id or an exception all give null.
				return null;
			}else{
				return null;
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Returns the name before the first "#" of the first item whose text after the first
	 * identifier equals value; for example, "Santiago#STG" with "STG" and "#" gives "Santiago". It
	 * gives "" when the file exists but nothing matches or an exception occurs, and "NO DATA" when
	 * the file is missing.
	 */
	public static String lookupValue(String value, String source, String identifier){
		
		String record = "";
		FileReader file = null;
		String currEl = new String();
		String buffer = new String();
		String line = new String();

		try{
			
			if(new File(getBasePath()+"/src/locacion/properties/"+source).exists()){
			
				file = new FileReader(getBasePath()+"/src/locacion/properties/"+source);
				BufferedReader reader = new BufferedReader(file);
				
				while( (line = reader.readLine()) != null ){					
					buffer += line;
				}
				
				reader.close();
				
				StringTokenizer fStream = new StringTokenizer(buffer, ";");
				
				while(fStream.hasMoreTokens()){
					
					currEl = fStream.nextToken();
								
					if(currEl!=null && currEl.substring(currEl.indexOf(identifier)+1, currEl.length()).equals(value)){
						return currEl.substring(0, currEl.indexOf("#")); 
					}
				}
				
			}else{
				
				record = "NO DATA";
			}
			
		}catch(Exception e){
			e.printStackTrace();
			
		}
		
		return record;
	}
	
	/**
	 * Same steps as updateSites, for cargo-type records written as "tp_bulto#cod_bulto;".
	 */
	public void updateTransportTypes(){
		
		Vector allCargoTypes;
		Hashtable currCargoType = new Hashtable();
		String sites = new String();
		
		try{
			Shell progBar = new Shell(parentComposite.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
						
			progBar.setSize(340, 70);
			CalravoUtils.centerShell(progBar);	
			progBar.setText("Conectando...");		
			progBar.setImage(new Image(parentComposite.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));	
			
			new ProgressBarPanel(progBar, 100).getProgressBar().setSelection(1600);
	
			progBar.open();
			
			allCargoTypes = fetchCargoTypes();
			
			closeProgress(progBar);
			
			if(!allCargoTypes.get(0).toString().equals("error")){
				
				if(allCargoTypes.size() > 1){
					
					// Show progress dialog
					Shell progBarCargoType = new Shell(parentComposite.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
								
					progBarCargoType.setSize(340, 70);
					CalravoUtils.centerShell(progBarCargoType);	
					progBarCargoType.setText("Actualizando Tipos de Bultos...");		
					progBarCargoType.setImage(new Image(parentComposite.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));	
					
					ProgressBarPanel progressPanel = new ProgressBarPanel (progBarCargoType, allCargoTypes.size());
					
					progBarCargoType.open();
					
					Thread.sleep(2000);	
					
					// Building cargo types stream
					for(int x = 1; x < allCargoTypes.size(); x++){
						
						currCargoType = (Hashtable)allCargoTypes.get(x);
						
						sites += currCargoType.get("tp_bulto")+ "#" + currCargoType.get("cod_bulto") + ";";
						
						progressPanel.getProgressBar().setSelection(x * 20);
					}
							
					closeProgress(progBarCargoType);
					
					// Write file to properties folder
					writeCargoTypes(new StringTokenizer(sites, ";"));
					
					// Show confirmation
					MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_INFORMATION | SWT.YES);
					dialog.setText("CALRAVO");
					dialog.setMessage("Tipos de Bultos actualizados exitosamente");
					dialog.open();
				}
				else{
					
					// Show confirmation
					MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_WARNING | SWT.YES);
					dialog.setText("CALRAVO");
					dialog.setMessage("No a sido posible realizar la acción. No hay registros para actualizar.");
					dialog.open();
				}
			}
			else{
				
				// Show error alert
				MessageBox dialog = new MessageBox(parentComposite.getShell(), SWT.ICON_ERROR | SWT.YES);
				dialog.setText("CALRAVO");
				dialog.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				dialog.open();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Same "error" marker contract as the other fetches, using the sender's listDeleted result.
	 */
	private Vector fetchCargoTypes(){
		
		Vector allCargoTypes = new Vector();
		
		try{
			DocumentSender fileSender = new DocumentSender();
			
			fileSender.parseArgs(serverArgs);

		    allCargoTypes = fileSender.listDeleted();
			
		}catch(Exception e){
			allCargoTypes.add("error");
			e.printStackTrace();
		}
		
		return allCargoTypes;
	}
	
	public static void writeCargoTypes(StringTokenizer uri){
		
		BufferedWriter bw = null;
		FileWriter fw = null;
		
		try{
			
			// Unlike the other catalogs, this file is written to a separate directory under the
			// base path.
			String path = getBasePath()+"/src/maritimo/util/properties/tipo-bulto.properties";
			
			fw = new FileWriter(path);
			bw = new BufferedWriter(fw);
			
			PrintWriter pw = new PrintWriter(bw);
			
			while(uri.hasMoreTokens()){
				
				pw.println(uri.nextToken()+";");
			}
						 
			pw.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
}
