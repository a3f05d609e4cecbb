/*
 * Builds and runs an SWT form for a manifest header: reference and acceptance numbers, manifest
 * type, load condition, voyage, berth, vessel name and registry, flag and service. The constructor
 * creates every widget inside one Group and then, depending on the mode, locks some fields and
 * prefills others from the documentWrapper. Two "Buscar" buttons open modal lookup dialogs that
 * write a chosen code into a field and its description next to it. saveDocument checks the fields
 * in a fixed order, copies them into the Documento and its OpTransporte node, and returns 1 on
 * success or 0 after showing an error box. The group gets its bounds only through setGroupBounds,
 * so the owner must call it after construction.
 */
package calravo.itinerary;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.util.Properties;

import mfto.schema.Documento;
import mfto.schema.DocumentoType;
import mfto.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;
import calravo.locacion.PaisSelector;
import calravo.locacion.SitioSelector;

public class ManifestForm {
	
	private Composite parentComposite;
	private int pendingCount;
	private int errorCount;
	private LabeledText referenceField;
	private LabeledText acceptanceField;
	private LabeledCombo manifestTypeField;
	private LabeledCombo loadConditionField;
	private LabeledText berthField;
	private LabeledText vesselNameField;
	private LabeledText vesselRegistryField;
	private LabeledText voyageField;
	private LabeledText flagField;
	private LabeledCombo serviceField;
	private Documento document;
	/**
	 * Selects behaviour: modes 4 and 5 lock the acceptance, reference and registry fields; modes
	 * 2, 4, 5 and 7 prefill from documentData; on save, mode 4 sets action "M", mode 5 sets "A"
	 * and any other mode sets "I".
	 */
	private int mode;
	private documentWrapper documentData;
	private Group group;
	/**
	 * Kept as a field so the flag dialog's Aceptar listener can read it; each opening of that
	 * dialog replaces it with a new selector.
	 */
	private PaisSelector flagSearch;
	private LabeledText berthDescription;
	private LabeledText flagDescription;
	private Image image;
	private Font font;
	
	/**
	 * Told to enable unload entry when the manifest type is "I" and load entry when it is "S".
	 */
	private LocacionesPanel handler;
	
	
	/**
	 * Stores every argument before calling buildControls, because building reads mode, font, image
	 * and documentData right away.
	 */
	public ManifestForm(Composite caller, Documento document, int type, documentWrapper documentData, Image image, Font font, LocacionesPanel handler ) {
		
		this.parentComposite = caller;
		this.document = document;
		this.mode = type;
		this.documentData = documentData;
		this.image = image;
		this.font = font;
		this.handler = handler;
				
		buildControls();
		
	}
	
	public void setGroupBounds(int posicionX, int posicionY, int anchoX, int anchoY) {
		group.setBounds (new Rectangle (posicionX, posicionY, anchoX, anchoY));
	}
	
	/**
	 * Creates the widgets in a fixed order, wires the lookup buttons and the type listener, then
	 * applies the mode rules; the layout of the first column depends on whether fillFromDocument
	 * runs.
	 */
	public void buildControls(){
	
		group = new Group (parentComposite, SWT.NONE);
				
		referenceField = new LabeledText(group);
		referenceField.setLabelText("N° Referencia");
		referenceField.getLabel().setFont(font);
		referenceField.getTextField().setTextLimit(15);
		
		acceptanceField = new LabeledText(group);
		acceptanceField.setLabelText("N° Aceptación"); 
		acceptanceField.getLabel().setFont(font);
		
		// The combo's choices are the tokens read from tipo-mfto.properties; getText4 later gives
		// the code compared below.
		manifestTypeField = new LabeledCombo(group, CalravoUtils.readPropertyTokens("tipo-mfto.properties"));
		manifestTypeField.setLabelText("Tipo Manifiesto");
		// Only the codes "I" and "S" notify the handler; any other selection changes nothing
		// there.
		manifestTypeField.getCombo().addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0){
				if(manifestTypeField.getText4().equals("I"))
					handler.enableUnloadEntry();
				else if(manifestTypeField.getText4().equals("S"))
					handler.enableLoadEntry();
			}
		});
		
		loadConditionField = new LabeledCombo(group, CalravoUtils.readPropertyTokens("s-n.properties"));
		loadConditionField.setLabelText("Condición Carga"); 
		
		voyageField = new LabeledText(group);
		voyageField.setLabelText("Viaje");	
		voyageField.getTextField().setTextLimit(30);
		
		berthField = new LabeledText(group);
		berthField.layout(310, 115, 80, 70); 
		berthField.setLabelText("Sitio Atraque");	
		berthField.getTextField().setTextLimit(15);
		
		Button btnSitio = new Button(group, SWT.NONE);
		btnSitio.setSize(40,20);
		btnSitio.setLocation(463, 112);
		btnSitio.setText("Buscar");
		// SWT fonts hold native resources, so this font, shared by both search buttons, is
		// disposed when the group is disposed.
		final Font searchFont = new Font(parentComposite.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		btnSitio.setFont(searchFont);
		group.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event arg0){
				searchFont.dispose();
			}
		});
		
		btnSitio.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0){
				// Looks up where the typed berth code sits in sitios.properties (with "#" as
				// separator) so the dialog opens with that entry already selected.
				openBerthSearch(CatalogUpdater.findIndex(berthField.getText3(), "sitios.properties", "#"));
			}
		});
		
		// Read-only label beside the berth code; it is filled only by the berth dialog or by
		// fillFromDocument.
		berthDescription = new LabeledText(group, SWT.NONE);
		berthDescription.layout(507, 118, 0, 290);
		berthDescription.setEditable3(false);
		
		vesselNameField = new LabeledText(group);	
		vesselNameField.layout(310, 40, 80, 305);
		vesselNameField.setLabelText("Nombre Nave");
		vesselNameField.getTextField().setTextLimit(50);
		
		vesselRegistryField = new LabeledText(group);
		vesselRegistryField.layout(310, 65, 80, 305);
		vesselRegistryField.setLabelText("Registro Nave");
		vesselRegistryField.getTextField().setTextLimit(10);
		
		// Fixed read-only hint shown next to the registry field; it is not kept in a field and
		// never read.
		LabeledText vesselCodeText = new LabeledText(group, SWT.NONE);
		vesselCodeText.layout(698, 68, 0, 105);
		vesselCodeText.setText3("(Código IMO/LLOYD)");
		vesselCodeText.setEditable3(false);
		
		flagField = new LabeledText(group);
		flagField.layout(310, 90, 80, 70);
		flagField.setLabelText("Bandera");	
		flagField.getTextField().setTextLimit(2);
		
		Button btnBandera = new Button(group, SWT.NONE);
		btnBandera.setSize(40,20);
		btnBandera.setLocation(463,87);
		btnBandera.setText("Buscar");
		
		btnBandera.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0){
				// Same pattern as the berth button, using paises.properties with "-" as separator.
				openFlagSearch(CatalogUpdater.findIndex(flagField.getText3(), "paises.properties", "-"));
			}
		});
		
		btnBandera.setFont(searchFont);		
		
		flagDescription = new LabeledText(group, SWT.NONE);
		flagDescription.layout(507, 93, 0, 290);
		flagDescription.setEditable3(false);
				
		serviceField = new LabeledCombo(group, CalravoUtils.readPropertyTokens("servicio.properties"));
		serviceField.layout(310, 15, 80, 305);
		serviceField.setLabelText("Servicio");		
				
		// Modes 4 and 5 keep these three values as loaded, so the user cannot edit them.
		if(mode==4 || mode==5){
			acceptanceField.setEditable3(false);
			referenceField.setEditable3(false);
			vesselRegistryField.setEditable3(false);;
		}
		
		// In the non-prefilled modes the first column gets four rows 25 pixels apart starting at y
		// 30; the acceptance field gets no layout call here.
		if(mode==2 || mode==4 || mode==5 || mode==7){
			fillFromDocument();
		}else{
			referenceField.layout(10, 30, 90, 170);
			manifestTypeField.layout(10, 55, 90, 170);
			loadConditionField.layout(10, 80, 90, 170);
			voyageField.layout(10, 105, 90, 170);
		}
	}
	
	/**
	 * Opens a non-blocking modal dialog: shell.open returns at once and the result is applied only
	 * when the user presses Aceptar.
	 */
	private void openBerthSearch(int selectedIndex){
		
		Display display = group.getDisplay();
		final Shell shell = new Shell(display, SWT.CLOSE | SWT.APPLICATION_MODAL);
		
		shell.setSize (480, 145);
		shell.setText("Búsqueda de Sitio Atraque");
		CalravoUtils.centerShell(shell);
		shell.setImage(image);
		
		final SitioSelector selector = new SitioSelector(shell);
		selector.setSelection(selectedIndex);
		
		Button btnAceptar = new Button(shell, SWT.NONE);
		btnAceptar.setSize(80,25);
		btnAceptar.setLocation(157, 80);
		btnAceptar.setText("Aceptar");
		// A separate font for this dialog, disposed with the shell, so each opening creates and
		// frees its own.
		final Font dialogFont = new Font(parentComposite.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		btnAceptar.setFont(dialogFont);
		shell.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event arg0){
				dialogFont.dispose();
			}
		});
		
		btnAceptar.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0){	
				// The selector's value becomes the berth code, and its key, in lower case and in
				// parentheses, becomes the description; an empty or blank key shows
				// "(DESCONOCIDO)".
				berthField.setText3(selector.getSelectedValue());
				if(!selector.getSelectedKey().trim().equals("")){
					berthDescription.setText3("(" + selector.getSelectedKey().toLowerCase() + ")");
				}else{
					berthDescription.setText3("(DESCONOCIDO)");
				}
				
				// Closing disposes the shell, which also fires the dispose listener that frees
				// dialogFont.
				shell.close();
			}
		});
		
		Button button = new Button(shell, SWT.NONE);
		button.setSize(80,25);
		button.setLocation(243, 80);
		button.setText("Cerrar");
		button.setFont(dialogFont);
		
		button.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0){	
				shell.close();
			}
		});
				
		shell.open();
	}
	
	/**
	 * Mirrors openBerthSearch but stores the selector in flagSearch and writes the country code,
	 * keeping the key's case in the description.
	 */
	private void openFlagSearch(int selectedIndex){
		
		Display display = group.getDisplay();
		final Shell shell = new Shell(display, SWT.CLOSE | SWT.APPLICATION_MODAL);
		
		shell.setSize (300, 155);
		shell.setText("Búsqueda de Bandera");
		CalravoUtils.centerShell(shell);
		shell.setImage(image);
		
		flagSearch = new PaisSelector(shell, "de la Bandera");
		flagSearch.setSelection(selectedIndex);
		
		Button btnAceptar = new Button(shell, SWT.NONE);
		btnAceptar.setSize(80,25);
		btnAceptar.setLocation(67, 90);
		btnAceptar.setText("Aceptar");
		final Font dialogFont = new Font(parentComposite.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		btnAceptar.setFont(dialogFont);
		shell.addListener(SWT.Dispose, new Listener(){
			public void handleEvent(Event arg0){
				dialogFont.dispose();
			}
		});
		
		btnAceptar.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0){	
				flagField.setText3(flagSearch.getSelectedCode());
				if(!flagSearch.getSelectedKey().trim().equals("")){
					flagDescription.setText3("(" + flagSearch.getSelectedKey() + ")");
				}else{
					flagDescription.setText3("(DESCONOCIDO)");
				}
				
				shell.close();
			}
		});
		
		Button button = new Button(shell, SWT.NONE);
		button.setSize(80,25);
		button.setLocation(153, 90);
		button.setText("Cerrar");
		button.setFont(dialogFont);
		
		button.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event arg0){	
				shell.close();
			}
		});
				
		shell.open();
	}
	

	/**
	 * Prefills the form from documentData attributes and the first OpTransporte item; the
	 * reference attributes also decide the layout of the first column.
	 */
	private void fillFromDocument(){
		
		try{
			Properties nodeAttributes;
			
			// In modes 2 and 7 the original reference wins over the plain reference; both go into
			// referenceField, which then uses the four-row layout.
			if(mode==2 || mode==7){
				
				if (documentData.existAttribute("numero-referencia-original"))
					referenceField.setText3(documentData.getAttribute("numero-referencia-original"));
				else if (documentData.existAttribute("numero-referencia"))
					referenceField.setText3(documentData.getAttribute("numero-referencia"));
				
				referenceField.layout(10, 30, 90, 170);
				manifestTypeField.layout(10, 55, 90, 170);
				loadConditionField.layout(10, 80, 90, 170);
				voyageField.layout(10, 105, 90, 170);
			} else {
				
				// In modes 4 and 5 with an original reference, the plain reference goes to the
				// acceptance field and the original to the reference field, with five rows 25
				// pixels apart from y 15; with only a plain reference the four-row layout is used;
				// with neither, no layout call is made here.
				if (documentData.existAttribute("numero-referencia-original")){
					
					acceptanceField.setText3(documentData.getAttribute("numero-referencia"));
					referenceField.setText3(documentData.getAttribute("numero-referencia-original"));
					referenceField.layout(10, 15, 90, 170);
					acceptanceField.layout(10, 40, 90, 170);
					manifestTypeField.layout(10, 65, 90, 170);
					loadConditionField.layout(10, 90, 90, 170);
					voyageField.layout(10, 115, 90, 170);
					
				} else if (documentData.existAttribute("numero-referencia")) {
					referenceField.setText3(documentData.getAttribute("numero-referencia"));
					referenceField.layout(10, 30, 90, 170);
					manifestTypeField.layout(10, 55, 90, 170);
					loadConditionField.layout(10, 80, 90, 170);
					voyageField.layout(10, 105, 90, 170);
				} 
			}
			// The stored code is turned into its line index in tipo-mfto.properties so that the
			// combo entry is selected rather than free text set.
			if(documentData.existAttribute("tipo-manifiesto")){
				manifestTypeField.select2(CalravoUtils.indexOfPropertyLine(documentData.getAttribute("tipo-manifiesto"),
						"tipo-mfto.properties"));
			}
			if(documentData.existAttribute("cond-carga")){
			loadConditionField.select2(CalravoUtils.indexOfPropertyLine(documentData.getAttribute("cond-carga"), 
					"s-n.properties"));
			
			}if(documentData.existAttribute("sitio-atraque")){
				berthField.setText3(documentData.getAttribute("sitio-atraque"));
				// The description is looked up from the stored berth code; an empty key shows
				// "(DESCONOCIDO)", as the dialog does.
				if(!SitioSelector.getKeyByValue(documentData.getAttribute("sitio-atraque")).trim().equals("")){
					berthDescription.setText3("(" + SitioSelector.getKeyByValue(documentData.
							getAttribute("sitio-atraque")).toLowerCase() + ")");
				}else{
					berthDescription.setText3("(DESCONOCIDO)");
				}
			}if(documentData.existContainer("OpTransporte")){
				
				// Only the first item of the OpTransporte container is read; its attributes fill
				// voyage, vessel, flag and service.
				nodeAttributes = ((ContainerItem) documentData.getContainer("OpTransporte").getItems().nextElement()).getAttributes();
				voyageField.setText3((String)nodeAttributes.get("viaje"));
				vesselNameField.setText3((String)nodeAttributes.get("nombre-nave"));
				vesselRegistryField.setText3((String)nodeAttributes.get("registro-nave"));
				flagField.setText3((String)nodeAttributes.get("bandera-nave"));
				if(!PaisSelector.getKeyByCode((String)nodeAttributes.get("bandera-nave")).trim().equals("")){
					flagDescription.setText3("(" + PaisSelector.getKeyByCode
							((String)nodeAttributes.get("bandera-nave")) + ")");
				}else{
					flagDescription.setText3("(DESCONOCIDO)");
				}
				serviceField.select2(CalravoUtils.indexOfPropertyLine((String)nodeAttributes.get("servicio"), 
						"servicio.properties"));
			}
			
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Checks the fields in a fixed order inside a do/while(false), so the first empty field breaks
	 * out with its error code from 1 to 9; values checked before that break are already written to
	 * document.
	 */
	public int saveDocument(){
		
		boolean success = true;
		int error = 0;
		ObjectFactory factory = new ObjectFactory();
		
		try{			
			DocumentoType.OpTransporteType transportNode = factory.createDocumentoTypeOpTransporteType();
			DocumentoType.OpTransporteType.OptransporteType transportAttributes = 
				factory.createDocumentoTypeOpTransporteTypeOptransporteType();
			
			do{		
				// At least one of the two numbers is required; the acceptance number takes
				// precedence, so acceptance "123" and reference "ABC" save NumeroReferencia as
				// "123".
				if(acceptanceField.getText3().trim().equals("") && referenceField.getText3().trim().equals(""))
				{ 
					  success = false;
					  error = 1;
					  break;
				  }else
				  {
					if(!acceptanceField.getText3().trim().equals(""))
					  {
						  document.setNumeroReferencia(acceptanceField.getText3().trim());
					  }else if(!referenceField.getText3().trim().equals(""))
					  {
						  document.setNumeroReferencia(referenceField.getText3().trim());
					  }
				  }							
				// For combos the code from getText4 is checked, so a combo with no selection fails
				// here.
				if(manifestTypeField.getText4().trim().equals("")){
					
					success = false;
					error = 2;
					break;
				}else{
					
					document.setTipoManifiesto(manifestTypeField.getText4().trim());
				}
				if(loadConditionField.getText4().trim().equals("")){
					
					success = false;
					error = 3;
					break;
				}else{
				
					document.setCondCarga(loadConditionField.getText4().trim());
				}
				if(berthField.getText3().trim().equals("")){
				
					success = false;
					error = 4;
					break;
				}else{
					
					document.setSitioAtraque(berthField.getText3().trim());
					}									
				if((vesselRegistryField.getText3().trim().equals(""))){
				
					success = false;
					error = 5;
					break;
				}else{
					
					transportAttributes.setRegistroNave(vesselRegistryField.getText3().trim());
				}
				if((vesselNameField.getText3().trim().equals(""))){
				
					success = false;
					error = 6;
					break;
				}else{
					
					transportAttributes.setNombreNave(vesselNameField.getText3().trim());
				}if((flagField.getText3().trim().equals(""))){
				
					success = false;
					error = 7;
					break;
				}else{
					
					transportAttributes.setBanderaNave(flagField.getText3().trim());
				}if((serviceField.getText4().trim().equals(""))){
				
					success = false;
					error = 8;
					break;
				}else{
					
					transportAttributes.setServicio(serviceField.getText4().trim());
				}if((voyageField.getText3().trim().equals(""))){
				
					success = false;
					error = 9;
					break;
				}else{
					
					// The OpTransporte node is attached to the document only once every check has
					// passed.
					transportAttributes.setViaje(voyageField.getText3().trim());
					transportNode.setOptransporte(transportAttributes);
					document.setOpTransporte(transportNode);
					// In modes 4 and 5 the reference field also becomes the original reference,
					// next to the action type taken from the mode.
					if(mode == 4 || mode == 5){				
						document.setNumeroReferenciaOriginal(referenceField.getText3().trim());
						if(mode==4){
							document.setTipoAccion("M");
						}else if(mode==5){
							document.setTipoAccion("A");
						}
					}else{
						document.setTipoAccion("I");
					}
				}
			}while(false);
		// Maps the error code to a message naming the first missing field; the switch has one case
		// for each code from 1 to 9.
		if(success == false){
		
				MessageBox box = new MessageBox(parentComposite.getShell(), SWT.YES | SWT.ICON_ERROR);
				
				box.setText("CALRAVO");
				
				switch(error){
					case 1: box.setMessage("Debe ingresar N° Referencia");
							break;
					case 2: box.setMessage("Debe ingresar Tipo Manifiesto");
							break;
					case 3: box.setMessage("Debe ingresar Condición Carga");
							break;
					case 4: box.setMessage("Debe ingresar Sitio Atraque");
							break;
					case 5: box.setMessage("Debe ingresar Registro Nave");
							break;
					case 6: box.setMessage("Debe ingresar Nombre Nave");
							break;
					case 7: box.setMessage("Debe ingresar Bandera");
							break;
					case 8: box.setMessage("Debe ingresar Servicio");
							break;
					case 9: box.setMessage("Debe ingresar Viaje");
							break;
				}		
				box.open();
				// Returns 0 so the caller knows nothing was accepted; the box has already been
				// shown.
				return 0;
			
			}
		
		}catch(Exception ex){
			
			ex.printStackTrace();
			MessageBox box = new MessageBox(parentComposite.getShell(), SWT.YES | SWT.ICON_ERROR);
			
			box.setText("CALRAVO");
			box.setMessage("Error en el ingreso de datos");
			
			box.open();
			return 0;
			
		}
		
		// Reached only when every field passed and the document has been filled.
		return 1;
	}

}
