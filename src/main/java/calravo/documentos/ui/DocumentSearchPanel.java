/*
 * Builds a document search screen inside the given composite: a results table and three buttons,
 * Buscar, Agregar Ref and Cerrar. Buscar opens a modal dialog with two modes. The specific mode
 * searches by reference number, with an optional MFTO number for BL. The global mode searches a
 * date range of at most 7 days, filtered by state, ship name or UN/LOCODE port. Each search calls
 * DocumentSender synchronously and fills the table through showResults. Selecting a row enables
 * Agregar Ref, which asks for a reference type and calls addReference. addReference fetches the
 * row's document by its Id column and hands it to the reference panel and, for a MADRE reference,
 * to the other BL form panels.
 */
package calravo.documentos.ui;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import calravo.bl.form.BillOfLadingGroup;
import calravo.bl.form.DatesPanel;
import calravo.bl.form.ParticipantsForm;
import calravo.bl.form.ReferenciasPanel;
import calravo.bl.form.TransbordosPanel;
import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.CalendarDialog;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.ProgressBarPanel;
import calravo.form.widgets.CalravoUtils;
import calravo.locacion.LocacionSelector;
import calravo.locacion.PaisDesembarqueSelector;
import calravo.sms.client.DocumentSender;

/**
 * Panel de búsqueda de documentos
 */
public class DocumentSearchPanel {

	/**
	 * Composite that hosts the scrolled panel. Its shell is closed by Cerrar and after a reference
	 * is added successfully.
	 */
	private Composite parent;
	private Composite contentPanel;
	private ScrolledComposite scrollPane;
	private Table documentTable;
	/**
	 * Arguments handed to every new DocumentSender through parseArgs before it makes a service
	 * call.
	 */
	private String[] serviceArgs;
	/**
	 * Holds whichever modal dialog was opened last, either the reference-type dialog or the search
	 * dialog. pickDate parents the calendar on it, so it must already point at the search dialog
	 * when a calendar button fires.
	 */
	private Shell dialogShell;
	/**
	 * The date fields are instance fields rather than locals because pickDate writes the chosen
	 * date into them.
	 */
	private LabeledText fromDateField;
	private LabeledText toDateField;
	/**
	 * Enabled only by selecting a row in a non-empty table. Every completed search disables it
	 * again, so the dialog is never opened for a row from an earlier result set.
	 */
	private Button addReferenceButton;
	private LabeledCombo documentTypeField;
	private String searchMode;
	/**
	 * Document type of the latest search. It is copied from the type combo when Aceptar launches a
	 * search and drives the column setup afterwards.
	 */
	private String currentDocType;
	/**
	 * Added last, so addReference finds it at index getColumnCount() - 1 and reads the service id
	 * from it. It must stay the last column.
	 */
	private TableColumn idColumn;
	/**
	 * Overwritten by each search with a summary such as the type and reference, plus a not-found
	 * or no-records suffix.
	 */
	private Label resultLabel;
	/**
	 * Receives every reference added from the table. Its return value decides whether the other
	 * panels are loaded and the window closes.
	 */
	private ReferenciasPanel referenceManager;
	/**
	 * Loaded with the fetched document for an MFTO row added as REF, and for a BL row added as
	 * MADRE.
	 */
	private BillOfLadingGroup referenceRecorder;
	private Image logoImage;
	private Font buttonFont;
	private ParticipantsForm madreHandler;
	private TransbordosPanel attachmentUpdater;
	private DatesPanel documentUpdater;
	/**
	 * Hidden with width 0 for MFTO results and shown at 90 px for any other type.
	 */
	private TableColumn mftoColumn;
	private TableColumn issuerColumn;
	/**
	 * Version string passed to every list call made to the service.
	 */
	private static String version = "1.0";
	/**
	 * The header switches between "N° Aceptación" for MFTO results and "N° Referencia" for other
	 * types.
	 */
	private TableColumn acceptanceColumn;
	private Font tahomaFont;
	/**
	 * These status colors and resultBackground are disposed by the table's Dispose listener, so
	 * their lifetime ends with the table.
	 */
	private Color resultBackground;
	private Color acceptedColor;
	private Color rejectedColor;
	private Color conformedColor;
	private Color annulledColor;
	
	/**
	 * Stores the collaborators, creates the shared font and colors on the parent's display and
	 * builds the widgets. Because it creates SWT resources, it must run on the display's UI
	 * thread.
	 */
	public DocumentSearchPanel(Composite parent, String[] serviceArgs, BillOfLadingGroup bl, ReferenciasPanel referenciasPanel, 
			Image logoImage, Font buttonFont, DatesPanel datesUpdater, TransbordosPanel transbordosPanel, ParticipantsForm madrePanel) {
		
		this.parent = parent;		
		this.serviceArgs = serviceArgs;	
		this.referenceRecorder = bl;
		this.referenceManager = referenciasPanel;		
		this.logoImage = logoImage;
		this.buttonFont = buttonFont;
		this.documentUpdater = datesUpdater;
		this.attachmentUpdater = transbordosPanel;
		this.madreHandler = madrePanel;
		// Shared 8pt font for the table, the dialog buttons and the specific-search labels.
		tahomaFont = new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
		// The light yellow background replaces the widget gray once results arrive. The other four
		// colors tint each row's text by its status.
		resultBackground = new Color(parent.getDisplay(),255,255,215);
		acceptedColor = new Color(parent.getDisplay(),0,0,180);
		rejectedColor = new Color(parent.getDisplay(),250,120,0);
		conformedColor = new Color(parent.getDisplay(),0,130,0);
		annulledColor = new Color(parent.getDisplay(),200,0,200);
		
		DocumentSender client = new DocumentSender();
		client.parseArgs(serviceArgs);				
		
		// Runs after the colors exist because the table's Dispose listener captures them.
		buildLayout();			
		
	}
	
	/**
	 * Places widgets at absolute coordinates on a fixed 980x550 content composite inside a
	 * scrolled composite. When the parent is smaller than that, scroll bars appear instead of the
	 * layout shrinking.
	 */
	private void buildLayout(){

		scrollPane = new ScrolledComposite(parent,SWT.H_SCROLL | SWT.V_SCROLL);				
		contentPanel = new Composite(scrollPane, SWT.NONE);		
		contentPanel.setSize(980, 550);

		// Starts as a plain caption; the search handlers replace its text with a result summary.
		resultLabel = new Label(contentPanel, SWT.NONE);
		resultLabel.setSize(320,15);
		resultLabel.setLocation(20,20);
		resultLabel.setFont(new Font(contentPanel.getDisplay(),"Tahoma",7,SWT.BOLD));
		resultLabel.setText("Documento(s):");
		
		// SWT.SINGLE allows at most one selected row. This is why addReference's loop runs at most
		// once and why the dialog can read getSelection()[0].
		documentTable = new Table(contentPanel,SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		documentTable.setBounds(20,40,950,472);
		documentTable.setHeaderVisible(true);
		documentTable.setLinesVisible(false);
		documentTable.setBackground(contentPanel.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		documentTable.setFont(tahomaFont);
		// Releases the four status colors and the result background when the table is disposed.
		// None of them may be used afterwards.
		documentTable.addListener(SWT.Dispose, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				resultBackground.dispose();
				acceptedColor.dispose();
				rejectedColor.dispose();
				conformedColor.dispose();
				annulledColor.dispose();
			}
		});
		// Only enables the button. Nothing here disables it; the search handlers do that.
		documentTable.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				if (documentTable.getItemCount() > 0 ){
					addReferenceButton.setEnabled(true);
				}
			}			
		});		

		// Columns are read back by index elsewhere: 1 is the acceptance or reference number, 2 the
		// document type, 4 the date and 9 the service id. Adding or reordering columns shifts
		// these indexes.
		TableColumn column0 = new TableColumn(documentTable, SWT.CENTER);
		column0.setText("N°");
		column0.setWidth(30);

		acceptanceColumn = new TableColumn(documentTable, SWT.CENTER);
		acceptanceColumn.setText("N° Aceptación");
		acceptanceColumn.setWidth(140);

		TableColumn column1 = new TableColumn(documentTable, SWT.CENTER);
		column1.setText("Tipo");
		column1.setWidth(60);

		TableColumn columnX1 = new TableColumn(documentTable, SWT.CENTER);
		columnX1.setText("Estado");
		columnX1.setWidth(110);

		TableColumn column2 = new TableColumn(documentTable, SWT.CENTER);
		column2.setText("Fecha");
		column2.setWidth(100);

		TableColumn column3 = new TableColumn(documentTable, SWT.CENTER);
		column3.setText("Nave");
		column3.setWidth(110);

		TableColumn column4 = new TableColumn(documentTable, SWT.CENTER);
		column4.setText("Pto. Desembarque");
		column4.setWidth(110);

		issuerColumn = new TableColumn(documentTable, SWT.CENTER);
		issuerColumn.setText("Emisor");
		issuerColumn.setWidth(180);		
		
		// Starts hidden at width 0 because MFTO is the type preselected in the search dialog.
		mftoColumn = new TableColumn(documentTable, SWT.CENTER);
		mftoColumn.setText("MFTO");
		mftoColumn.setWidth(0);		

		idColumn = new TableColumn(documentTable, SWT.CENTER);
		idColumn.setText("Id");
		idColumn.setWidth(106);

		// Each click builds a fresh search dialog; no dialog is reused.
		Button searchButton = new Button(contentPanel,SWT.PUSH | SWT.CENTER);		
		searchButton.setText("Buscar");				
		searchButton.setFont(new Font(contentPanel.getDisplay(),"Tahoma",7,SWT.BOLD));
		searchButton.setSize(80,25);
		searchButton.setLocation(740,7);
		searchButton.addListener(SWT.Selection, new Listener(){			
			@Override
			public void handleEvent(Event arg0) {
				openSearchDialog();			
			}			
		});			
		
		addReferenceButton = new Button(contentPanel,SWT.PUSH | SWT.CENTER);		
		addReferenceButton.setText("Agregar Ref");
		addReferenceButton.setFont(new Font(contentPanel.getDisplay(),"Tahoma",7,SWT.BOLD));
		addReferenceButton.setSize(80,25);
		addReferenceButton.setLocation(830,7);
		addReferenceButton.setEnabled(false);
		addReferenceButton.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				
				// Asks for confirmation first. Answering No does nothing.
				MessageBox messageBox = new MessageBox(contentPanel.getShell(),SWT.YES | SWT.NO | SWT.ICON_QUESTION);
				messageBox.setText("Agregar Referencia");
				messageBox.setMessage("¿Está seguro de Agregar la Referencia al BL?");
				int mbox = messageBox.open();
				if (mbox == SWT.YES){
					// Replaces dialogShell with a small modal dialog for choosing the reference
					// type.
					dialogShell = new Shell(parent.getDisplay(),SWT.CLOSE | SWT.APPLICATION_MODAL);			
					dialogShell.setSize(265,115);
					CalravoUtils.centerShell(dialogShell);				
					dialogShell.setText("Ingresar Tipo de Referencia");				

					dialogShell.setImage(new Image(parent.getDisplay(),"src/img/logo_ventana_smdt_16px.gif"));						

					// The reference type options are read as tokens from tipo-ref-bl.properties.
					final LabeledCombo comboTpoReferencia = new LabeledCombo(dialogShell, CalravoUtils.readPropertyTokens("tipo-ref-bl.properties"));
					comboTpoReferencia.layout(10,10,85,155);
					comboTpoReferencia.getLabel().setFont(new Font(dialogShell.getDisplay(),"Tahoma",7,SWT.BOLD));
					comboTpoReferencia.setLabelText("Tp. Referencia:");

					// Column 2 holds the document type. A selection must exist here, which the
					// enable rule on Agregar Ref ensures.
					if (documentTable.getSelection()[0].getText(2).equals("BL")){
						// preseleccionar ítem MADRE
						comboTpoReferencia.select(CalravoUtils.indexOfPropertyLine("MADRE", "tipo-ref-bl.properties"));					
					}

					Button acceptButton = new Button(dialogShell,SWT.NONE);
					acceptButton.setSize(80,25);
					acceptButton.setLocation(49,50);
					acceptButton.setText("Aceptar");
					acceptButton.setFont(tahomaFont);
					acceptButton.addListener(SWT.Selection, new Listener(){
						@Override
						public void handleEvent(Event arg0) {
							// For a BL row with MADRE, the user confirms the automatic REF.
							// override becomes "S" when no REF exists yet or the user agrees to
							// replace it, and stays "N" when they decline. For example, a BL row
							// with MADRE, one existing REF and No to replacing calls
							// addReference("MADRE","N"). Any other type and row pairing adds
							// directly with "N".
							String tpoReferencia = comboTpoReferencia.getText();
							String override = "N";
							if (documentTable.getSelection()[0].getText(2).equals("BL") && tpoReferencia.toUpperCase().equals("MADRE")){
								MessageBox messageBox = new MessageBox(dialogShell,SWT.YES | SWT.NO | SWT.ICON_QUESTION);
								messageBox.setText("Agregar Referencia");
								messageBox.setMessage("Automáticamente se agregará la Referencia tipo REF del BL seleccionado. ¿Desea continuar?");
								int mbox = messageBox.open();
								if (mbox == SWT.YES){
									if (ReferenciasPanel.countRefItems() > 0){
										MessageBox messageBoxL = new MessageBox(dialogShell,SWT.YES | SWT.NO | SWT.ICON_WARNING);
										messageBoxL.setText("Agregar Referencia");
										messageBoxL.setMessage("Ya existe una Referencia tipo REF. ¿Desea reemplazarla?");
										int mboxL = messageBoxL.open();
										if (mboxL == SWT.YES){
											override = "S";
										}
									} else override = "S";
									// The reference is still added when replacement is declined;
									// only the override flag differs.
									addReference(tpoReferencia,override);
									dialogShell.close();
								} else dialogShell.close();							
							} else {
								addReference(tpoReferencia,override);
								dialogShell.close();
							}
						}	
					});

					Button cancelButton = new Button(dialogShell,SWT.NONE);
					cancelButton.setSize(80,25);
					cancelButton.setLocation(135,50);
					cancelButton.setText("Cancelar");
					cancelButton.setFont(tahomaFont);
					cancelButton.addListener(SWT.Selection, new Listener(){
						@Override
						public void handleEvent(Event arg0) {
							dialogShell.close();
						}
					});							

					// Opening returns at once. The two buttons' listeners do the work and close
					// the dialog.
					dialogShell.open();					
				}				

			}			
		});		

		// Closes the whole parent shell, not just this panel.
		Button closeButton = new Button(contentPanel,SWT.PUSH | SWT.CENTER);		
		closeButton.setText("Cerrar");
		closeButton.setFont(tahomaFont);
		closeButton.setSize(50,25);
		closeButton.setLocation(920,7);
		closeButton.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				parent.getShell().close();
			}			
		});

		// Set after all children exist. The content keeps the 980x550 size fixed above.
		scrollPane.setContent(contentPanel);		
		
	}
	
	/**
	 * Builds a modal search dialog. Every input starts disabled or read-only until a mode radio is
	 * chosen. Aceptar validates the chosen mode, closes the dialog, shows a progress shell during
	 * the synchronous service call, then adjusts the columns and fills the table.
	 */
	private void openSearchDialog(){
		
		dialogShell = new Shell(parent.getDisplay(),SWT.CLOSE | SWT.APPLICATION_MODAL);			
		dialogShell.setSize(265,565);
		CalravoUtils.centerShell(dialogShell);				
		dialogShell.setText("Buscar");				

		// The image, font, color and calendar icon created for this dialog are freed by its
		// Dispose listener, so each dialog releases its own copies.
		final Image shellImage = new Image(parent.getDisplay(),"src/img/logo_ventana_smdt_16px.gif");
		final Font boldFont = new Font(dialogShell.getDisplay(),"Tahoma",7,SWT.BOLD);
		final Color comboColor = new Color(dialogShell.getDisplay(),255,255,215);
		final Image calendarImage = new Image(parent.getDisplay(),"src/img/calendar3.jpg");
		dialogShell.addListener(SWT.Dispose, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				shellImage.dispose();
				boldFont.dispose();
				comboColor.dispose();
				calendarImage.dispose();
			}
		});
		dialogShell.setImage(shellImage);
		
		Label label = new Label(dialogShell,SWT.NONE);
		label.setSize(200,20);
		label.setLocation(10,10);
		label.setFont(boldFont);
		label.setText("Documento:");				
		
		// Types come from tipo-doc.properties with MFTO preselected, which matches the table's
		// initial column setup.
		documentTypeField = new LabeledCombo(dialogShell,CalravoUtils.readPropertyTokens("tipo-doc.properties"));
		documentTypeField.select(CalravoUtils.indexOfPropertyLine("MFTO","tipo-doc.properties"));
		documentTypeField.layout(20,35,50,163);
		documentTypeField.setLabelText("Tipo:");
		documentTypeField.getCombo().setBackground(comboColor);
		
		final Button specificRadio = new Button(dialogShell,SWT.RADIO);
		specificRadio.setSize(120,20);
		specificRadio.setLocation(10,70);
		specificRadio.setFont(boldFont);
		specificRadio.setText("Búsqueda específica");
		
		Group specificGroup = new Group(dialogShell,SWT.NONE);
		specificGroup.setSize(240,100);
		specificGroup.setLocation(10,95);
		
		Label label3 = new Label(specificGroup,SWT.NONE);
		label3.setSize(200,15);
		label3.setLocation(10,10);
		label3.setText("Ingrese N° Referencia / Aceptación:");
		label3.setFont(tahomaFont);

		// The reference and MFTO inputs start read-only; the specific-search radio unlocks them.
		final LabeledText referenceField = new LabeledText(specificGroup);
		referenceField.layout(10,30,0,220);		
		referenceField.setEditable(false);
		
		Label label4 = new Label(specificGroup,SWT.NONE);
		label4.setSize(200,15);
		label4.setLocation(10,55);
		label4.setText("Ingrese N° MFTO del BL (Opcional):");
		label4.setFont(tahomaFont);
		
		final LabeledText mftoField = new LabeledText(specificGroup);
		mftoField.layout(10,75,0,220);		
		mftoField.setEditable(false);		

		final Button globalRadio = new Button(dialogShell,SWT.RADIO);
		globalRadio.setSize(180,20);
		globalRadio.setLocation(10,210);
		globalRadio.setFont(boldFont);
		globalRadio.setText("Búsqueda global (máx. 7 días)");
		
		Group globalGroup = new Group(dialogShell,SWT.NONE);
		globalGroup.setSize(240,245);
		globalGroup.setLocation(10,235);
		
		// Both dates default to today, formatted by CalravoUtils. They are limited to 10
		// characters, the same length pickDate copies from the calendar result.
		fromDateField = new LabeledText(globalGroup);		
		fromDateField.layout(20,20,45,137);
		fromDateField.setLabelText("Desde:");

		//Default system date
		Calendar c2 = Calendar.getInstance();		
		String strCurrentDate = CalravoUtils.formatCalendarDate(3,c2);
		fromDateField.setText(strCurrentDate);		
		fromDateField.getTextField().setTextLimit(10);
		fromDateField.setEditable(false);
		
		// The calendar buttons call pickDate with 1 for the From field and 2 for the To field.
		final Button fromCalendarButton = new Button(globalGroup,SWT.NONE);
		fromCalendarButton.setSize(20,20);
		fromCalendarButton.setLocation(205,17);
		fromCalendarButton.setImage(calendarImage);
		fromCalendarButton.setEnabled(false);
		fromCalendarButton.addListener(SWT.Selection,new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				pickDate(1);
			}			
		});

		toDateField = new LabeledText(globalGroup);		
		toDateField.layout(20,45,45,137);
		toDateField.setLabelText("Hasta:");

		Calendar c = Calendar.getInstance();		
		strCurrentDate = CalravoUtils.formatCalendarDate(3,c);
		toDateField.setText(strCurrentDate);
		toDateField.getTextField().setTextLimit(10);
		toDateField.setEditable(false);

		final Button toCalendarButton = new Button(globalGroup,SWT.NONE);
		toCalendarButton.setSize(20,20);
		toCalendarButton.setLocation(205,42);
		toCalendarButton.setImage(calendarImage);
		toCalendarButton.setEnabled(false);
		toCalendarButton.addListener(SWT.Selection,new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				pickDate(2);
			}			
		});

		final Button stateRadio = new Button(globalGroup,SWT.RADIO);
		stateRadio.setBounds(10,80,200,20);
		stateRadio.setFont(buttonFont);
		stateRadio.setText("Estado:");
		stateRadio.setEnabled(false);

		String[] docStates = {"Todos","ACEPTADO","CONFORMADO"}; 
		final LabeledCombo stateField = new LabeledCombo(globalGroup,docStates);
		stateField.layout(20,105,0,205);		
		stateField.setEnabled(false);

		final Button shipRadio = new Button(globalGroup,SWT.RADIO);
		shipRadio.setBounds(10,135,200,20);
		shipRadio.setFont(buttonFont);
		shipRadio.setText("Nombre de la Nave:");
		shipRadio.setEnabled(false);		

		final LabeledText shipNameField = new LabeledText(globalGroup);		
		shipNameField.layout(20,160,0,205);
		shipNameField.setEditable(false);
		
		final Button portRadio = new Button(globalGroup,SWT.RADIO);
		portRadio.setBounds(10,190,220,20);
		portRadio.setFont(buttonFont);
		portRadio.setText("Puerto de Desembarque (cod. ONU):");
		portRadio.setEnabled(false);
		
		final LabeledText portCodeField = new LabeledText(globalGroup);		
		portCodeField.layout(20,215,0,162);
		// A UN/LOCODE has five characters, two for the country and three for the location.
		portCodeField.getTextField().setTextLimit(5);		
		portCodeField.setEditable(false);
		// Uppercases the code when focus leaves the field. Empty text is left alone.
		portCodeField.getTextField().addFocusListener(new FocusAdapter(){
			@Override
			public void focusLost(FocusEvent arg0) {
				// upper case
				if (!portCodeField.getText().equals("")){
					portCodeField.setText(portCodeField.getText().toUpperCase());
				}						
			}						
		});
		
		// Opens the country picker and then the port picker. It is enabled only while the port
		// filter radio is selected.
		final Button pickButton = new Button(globalGroup,SWT.NONE);
		pickButton.setSize(40,20);
		pickButton.setLocation(185,212);
		pickButton.setText("Buscar");
		pickButton.setFont(tahomaFont);
		pickButton.setEnabled(false);		
		pickButton.addListener(SWT.Selection,new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				// The first two characters of a UN/LOCODE are the country, and they are used to
				// preselect the country list. A field shorter than two characters falls back to "CL".
				if (portCodeField.getText().trim().length() >= 2){
					// For example, the text "CLVAP" looks up "CL" in the country list, whose
					// entries are split on "-".
					openPortSearch(CatalogUpdater.findIndex(portCodeField.getText().substring(0, 2),"paises_desembarque_ingreso.properties","-"),portCodeField);
				} else openPortSearch(CatalogUpdater.findIndex("CL","paises_desembarque_ingreso.properties","-"),portCodeField);
			}			
		});
				
		final Button acceptButton = new Button(dialogShell,SWT.NONE);
		acceptButton.setSize(80,25);
		// Placed 65 px above the dialog's bottom edge, so with a height of 565 the buttons sit at
		// y = 500.
		acceptButton.setLocation(49,dialogShell.getBounds().height - 65);
		acceptButton.setText("Aceptar");		
		acceptButton.setFont(tahomaFont);
		// Stays disabled until either mode radio is selected.
		acceptButton.setEnabled(false);
		acceptButton.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				// A specific search needs a non-empty reference and a type of BL or MFTO. Anything
				// else shows a warning that names MFTO or BL and leaves the dialog open.
				if (specificRadio.getSelection()){
					if ((documentTypeField.getText().equals("BL") && !referenceField.getText().equals("")) || 
							documentTypeField.getText().equals("MFTO") && !referenceField.getText().equals("")){						
						// búsqueda específica
						String reference = referenceField.getText();
						String mftoItem = mftoField.getText();
						// "---" means no MFTO filter. It is sent as the fourth argument of BL
						// searches and suppresses the MFTO suffix in the result label.
						if (mftoItem.trim().equals("")) mftoItem = "---";
						
						currentDocType = documentTypeField.getText();
						
						// The dialog is closed before the call, so only the progress shell is
						// visible. The service call runs synchronously on this UI thread.
						dialogShell.close();
						
						Shell shell = new Shell(parent.getDisplay(),SWT.CLOSE | SWT.APPLICATION_MODAL);
						showProgress(shell);
						shell.open();
						
						DocumentSender client = new DocumentSender();
						client.parseArgs(serviceArgs);
						Vector documents = new Vector();
						
						// MFTO searches repeat the reference in the fourth argument, where BL
						// searches pass the MFTO number.
						if (currentDocType.equals("BL")){
							documents = client.listByStatus(reference,currentDocType,version,mftoItem);
						} else documents = client.listByStatus(reference,currentDocType,version,reference);
						
						String mftoText = "";
						if (!mftoItem.trim().equals("---")) mftoText = " (MFTO: " + mftoItem + ")";
						// The first element of the result is a status marker, so more than one
						// element means at least one document. A size of 1 labels the search "(No
						// encontrado)".
						if (documents.size() > 1){
							resultLabel.setText(currentDocType + " ::: " + reference + mftoText);
						} else resultLabel.setText(currentDocType + " ::: " + reference + mftoText + " (No encontrado)");
						
						// Disabled because the table is about to be refilled and any earlier
						// selection becomes meaningless.
						addReferenceButton.setEnabled(false);				
						
						shell.close();
						// MFTO results show acceptance numbers and issuers and hide the MFTO
						// column. Other types show reference numbers, the storage holder and the
						// MFTO column. More than 32 results narrow Id to 88 px; showResults
						// applies the same rule again.
						if (currentDocType.equals("MFTO")){
							acceptanceColumn.setText("N° Aceptación");
							issuerColumn.setText("Emisor");
							issuerColumn.setWidth(180);
							mftoColumn.setWidth(0);
							if (documents.size() > 32){
								idColumn.setWidth(88);
							} else idColumn.setWidth(106);
						} else {
							acceptanceColumn.setText("N° Referencia");
							issuerColumn.setText("Almacenista");
							issuerColumn.setWidth(90);
							mftoColumn.setWidth(90);
							if (documents.size() > 32){
								idColumn.setWidth(88);
							} else idColumn.setWidth(106);
						}
						showResults(documents);						
					} else {
						MessageBox messageBox = new MessageBox(dialogShell,SWT.YES | SWT.ICON_WARNING);
						messageBox.setText("Buscar");				
						if (documentTypeField.getText().equals("MFTO")){
							messageBox.setMessage("Debe ingresar N° Referencia/Aceptación del MFTO");
						} else messageBox.setMessage("Debe ingresar N° Referencia del BL");				
						messageBox.open();
					}
					
				} else if (globalRadio.getSelection()){										
					// Both dates must be non-empty and CalravoUtils.isWithinDays(7, from, to) must
					// accept them. Otherwise a warning is shown and the dialog stays open.
					if (!fromDateField.getText().trim().equals("") && !toDateField.getText().trim().equals("")){
						if (CalravoUtils.isWithinDays(7,fromDateField.getText(),toDateField.getText())){
							
							// go stays false when the chosen filter lacks input or no filter radio
							// is selected. The warning is then shown and the dialog stays open for
							// correction.
							boolean go = false;
							String filter = "";
							
							if (stateRadio.getSelection()){
								go = true;
								filter = "xe";
							} else if (shipRadio.getSelection()){
								if (!shipNameField.getText().equals("")){
									go = true;
									filter = "xn";
								} else {
									MessageBox messageBox = new MessageBox(dialogShell,SWT.YES | SWT.ICON_WARNING);
									messageBox.setText("Buscar");				
									messageBox.setMessage("Debe ingresar nombre de la Nave");							
									messageBox.open();
								}							
							} else if (portRadio.getSelection()){
								if (!portCodeField.getText().equals("")){
									go = true;
									filter = "xp";
								} else {
									MessageBox messageBox = new MessageBox(dialogShell,SWT.YES | SWT.ICON_WARNING);
									messageBox.setText("Buscar");				
									messageBox.setMessage("Debe ingresar Puerto de Desembarque (cod. ONU)");							
									messageBox.open();
								}							
							} else {
								MessageBox messageBox = new MessageBox(dialogShell,SWT.YES | SWT.ICON_WARNING);
								messageBox.setText("Buscar");				
								messageBox.setMessage("Debe seleccionar búsqueda global por Estado, por Nave o por Puerto de Desembarque");
								messageBox.open();
							}							
							
							if (go){
								
								String fromDate = fromDateField.getText();
								String toDate = toDateField.getText();
								String status = "ALL";
								String nombreNave = "";
								String portCode = "";
								
								currentDocType = documentTypeField.getText();
		
								String docState = stateField.getText();
								if (docState.equals("ACEPTADO")){
									status = "ACP";
								} else if (docState.equals("CONFORMADO")){
									status = "CMP";
								} else status = "ALL";
								
								nombreNave = shipNameField.getText();
								portCode = portCodeField.getText();
								
								dialogShell.close();
								
								Shell shell = new Shell(parent.getDisplay(),SWT.CLOSE | SWT.APPLICATION_MODAL);
								showProgress(shell);
								shell.open();
								
								DocumentSender client = new DocumentSender();
								client.parseArgs(serviceArgs);
								Vector documents = new Vector();
								
								// The filter code picks the service call. Argument order differs
								// between listBySender and the ship/port searches.
								if (filter.equals("xe")){
									// State filter: the dates come first and the status last.
									documents = client.listBySender(fromDate,toDate,currentDocType,version,status);
								} else if (filter.equals("xn")){
									documents = client.listByRecipient(currentDocType,version,nombreNave,fromDate,toDate);
								} else if (filter.equals("xp")){
									documents = client.listByState(currentDocType,version,portCode,fromDate,toDate);
								}
								
								// Uses the same marker rule: one element or fewer is labelled
								// "(Sin registros)".
								if (documents.size() > 1){									
									resultLabel.setText("Listado ::: " + currentDocType);
								} else resultLabel.setText("Listado ::: " + currentDocType + " (Sin registros)");
								
								addReferenceButton.setEnabled(false);				
								
								shell.close();
								if (currentDocType.equals("MFTO")){
									acceptanceColumn.setText("N° Aceptación");
									issuerColumn.setText("Emisor");
									issuerColumn.setWidth(180);
									mftoColumn.setWidth(0);
									if (documents.size() > 32){
										idColumn.setWidth(88);
									} else idColumn.setWidth(106);
								} else {
									acceptanceColumn.setText("N° Referencia");
									issuerColumn.setText("Almacenista");
									issuerColumn.setWidth(90);
									mftoColumn.setWidth(90);
									if (documents.size() > 32){
										idColumn.setWidth(88);
									} else idColumn.setWidth(106);
								}
								showResults(documents);
							}							
						} else {
							MessageBox messageBox = new MessageBox(dialogShell,SWT.YES | SWT.ICON_WARNING);
							messageBox.setText("Buscar");				
							messageBox.setMessage("Debe ingresar un rango de Fechas válido (máx. 7 días)");
							messageBox.open();
						}
					} else {
						MessageBox messageBox = new MessageBox(dialogShell,SWT.YES | SWT.ICON_WARNING);
						messageBox.setText("Buscar");				
						messageBox.setMessage("Debe ingresar un rango de Fechas");							
						messageBox.open();
					}
				} else {
					MessageBox messageBox = new MessageBox(dialogShell,SWT.YES | SWT.ICON_WARNING);
					messageBox.setText("Buscar");				
					messageBox.setMessage("Debe seleccionar un tipo de búsqueda");
					messageBox.open();
				}				
							
			}			
		});

		Button cancelButton = new Button(dialogShell,SWT.NONE);
		cancelButton.setSize(80,25);
		cancelButton.setLocation(135,dialogShell.getBounds().height - 65);
		cancelButton.setText("Cancelar");
		cancelButton.setFont(tahomaFont);
		cancelButton.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				dialogShell.close();				
			}
		});		
		
		// Eventos
		
		documentTypeField.getCombo().addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				// The MFTO input is editable only for BL while specific mode is active. For
				// example, switching the type to MFTO locks it again.
				if (documentTypeField.getText().equals("BL") && specificRadio.getSelection()){
					mftoField.setEditable(true);
				} else {
					mftoField.setEditable(false);
				}				
			}			
		});

		specificRadio.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				acceptButton.setEnabled(true);				
				referenceField.setEditable(true);
				if (documentTypeField.getText().equals("BL")){
					mftoField.setEditable(true);
				} else mftoField.setEditable(false);
				
				fromDateField.setEditable(false);
				fromCalendarButton.setEnabled(false);
				toDateField.setEditable(false);
				toCalendarButton.setEnabled(false);
				stateField.setEnabled(false);
				stateField.select(0);
				shipNameField.setEditable(false);
				shipNameField.setText("");
				stateRadio.setEnabled(false);
				shipRadio.setEnabled(false);
				stateRadio.setSelection(false);
				shipRadio.setSelection(false);
				portRadio.setSelection(false);
				portRadio.setEnabled(false);
				portCodeField.setEditable(false);
				portCodeField.setText("");
				pickButton.setEnabled(false);
				searchMode = "U";
			}			
		});
		
		// Global mode locks the reference inputs but keeps their text. A filter radio must still
		// be chosen before Aceptar will search.
		globalRadio.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				acceptButton.setEnabled(true);				
				referenceField.setEditable(false);
				mftoField.setEditable(false);
				
				fromDateField.setEditable(true);
				fromCalendarButton.setEnabled(true);
				toDateField.setEditable(true);
				toCalendarButton.setEnabled(true);
				stateRadio.setEnabled(true);
				shipRadio.setEnabled(true);
				portRadio.setEnabled(true);
				searchMode = "M";
			}			
		});
		
		// Selecting the ship filter unlocks only the ship name and resets the state combo and the
		// port code.
		shipRadio.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				stateField.setEnabled(false);
				shipNameField.setEditable(true);
				portCodeField.setEditable(false);
				stateField.select(0);
				pickButton.setEnabled(false);
				portCodeField.setText("");
			}			
		});
		
		// Selecting the state filter unlocks only the state combo and clears the ship and port
		// text.
		stateRadio.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				stateField.setEnabled(true);
				shipNameField.setEditable(false);
				portCodeField.setEditable(false);
				pickButton.setEnabled(false);
				shipNameField.setText("");
				portCodeField.setText("");
			}			
		});		

		// Selecting the port filter unlocks the port code and its picker button and resets the
		// other two inputs.
		portRadio.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				stateField.setEnabled(false);
				shipNameField.setEditable(false);
				portCodeField.setEditable(true);
				pickButton.setEnabled(true);
				stateField.select(0);
				shipNameField.setText("");
			}			
		});		
			
		// Opening returns at once; all further work happens in the listeners above.
		dialogShell.open();
		
	}

	/**
	 * Element 0 of v1 is a status marker and must not be "error". Elements 1 onward are Hashtables
	 * of string fields, one per row, numbered from 1. Any exception, for example a missing key, is
	 * printed, which can leave the table partly filled.
	 */
	private void showResults(Vector v1){
		
		try {			
			
			// Old rows are cleared first, so an empty or failed search leaves the table empty.
			CalravoUtils.disposeAllItems(documentTable);		
			
			if (v1.size() > 32){
				idColumn.setWidth(88);
			} else idColumn.setWidth(106);
			
			if (v1.size() > 1){				
				
				if (!v1.get(0).toString().equals("error")){											
						
					CalravoUtils.disposeAllItems(documentTable);
					documentTable.setLinesVisible(true);
					documentTable.setBackground(resultBackground);
										
					// Starts at 1 to skip the status marker. The row number shown in column 0 is
					// therefore the same i.
					for (int i=1;i<v1.size();i++){
					
						Hashtable ht = (Hashtable)v1.get(i);
						
						TableItem item = new TableItem(documentTable,SWT.CENTER);
						// The status code chooses the row's color and text. acp or mod gives blue
						// "ACEPTADO (action)"; rec gives orange "REC (action)"; cmp, acl or cmpfp
						// give green "CONFORMADO"; anu gives magenta "ANU"; anything else,
						// including null, gives "---" in the default color. For example, "CMPFP"
						// with tipoAccion "A" shows "CONFORMADO (A)".
						String statusCode = (String)ht.get("codEstado");
	
						item.setText(0,String.valueOf(i));
						item.setText(1,(String)ht.get("nroRef"));
						item.setText(2,(String)ht.get("tpDoc"));
						
						// Row color by status code
						if (statusCode!=null && (statusCode.toLowerCase().equals("acp") || statusCode.toLowerCase().equals("mod"))){
							item.setForeground(acceptedColor);
							item.setText(3,"ACEPTADO (" + (String)ht.get("tipoAccion") + ")");
						} else if (statusCode!=null && statusCode.toLowerCase().equals("rec")){  
							item.setForeground(rejectedColor);
							item.setText(3,statusCode.toUpperCase() + " (" + (String)ht.get("tipoAccion") + ")");    			
						} else if (statusCode!=null && (statusCode.toLowerCase().equals("cmp") || statusCode.toLowerCase().equals("acl") || statusCode.toLowerCase().equals("cmpfp"))){
							item.setForeground(conformedColor);
							if (statusCode.toLowerCase().equals("acl") || ht.get("tipoAccion").equals("A")){
								item.setText(3,"CONFORMADO (A)");
							} else item.setText(3,"CONFORMADO");
						} else if (statusCode!=null && statusCode.toLowerCase().equals("anu")){
							item.setForeground(annulledColor);
							item.setText(3,statusCode.toUpperCase());    			
						} else {   		
							item.setText(3,"---");
						}
	
						item.setText(4,(String)ht.get("fecha"));
						item.setText(5,(String)ht.get("nave"));
						item.setText(6,(String)ht.get("ptoDesembarque"));
						item.setText(7,(String)ht.get("usuario"));
						item.setText(8,(String)ht.get("docRef"));
						
						// A service id of "0" is shown as "---" in the Id column.
						String serviceId = (String)ht.get("idServ");
						if (!serviceId.equals("0")){
							item.setText(9,serviceId);
						} else item.setText(9,"---");
						
					}
				
				} else {
					
					MessageBox messageBox = new MessageBox(parent.getShell(),SWT.YES | SWT.ICON_ERROR);
					messageBox.setText("Buscar");
					messageBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento");
					messageBox.open();
				}
			
			} else {
				
				MessageBox messageBox = new MessageBox(parent.getShell(),SWT.YES | SWT.ICON_WARNING);
				messageBox.setText("Buscar");
				messageBox.setMessage("No existen registros para los parámetros ingresados");
				messageBox.open();
			
			}
		
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}	
	
	/**
	 * Opens CalendarDialog over dialogShell. When a value comes back, its first 10 characters go
	 * into From for 1 or To for 2. A null result, or any other choice number, leaves both fields
	 * unchanged.
	 */
	private void pickDate(int calChoice){		
		CalendarDialog cd = new CalendarDialog(dialogShell);
		cd.run();	
		String hd = cd.getSelectedDateTime();
		if (hd != null){			
			if (calChoice == 1){
				fromDateField.setText(cd.getSelectedDateTime().substring(0,10));
			} else if (calChoice == 2){
				toDateField.setText(cd.getSelectedDateTime().substring(0,10));
			}
		}
	}
	
	/**
	 * Sizes the shell to 340x70 and centers it on the primary monitor. The caller opens it before
	 * the blocking service call and closes it afterwards.
	 */
	private void showProgress(Shell sdialog){
		
		sdialog.setSize(340,70);		
		Rectangle splashRect = sdialog.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle frameRect = sdialog.getBounds();
		// For example, on a 1920x1080 monitor at origin 0,0 the shell lands at x = (1920-340)/2 =
		// 790 and y = (1080-70)/2 = 505.
		sdialog.setLocation(splashRect.x + (splashRect.width - frameRect.width)/2, 
				splashRect.y + (splashRect.height - frameRect.height)/2);
		
		sdialog.setText("Buscando...");
		// The image belongs to this progress shell and is disposed along with it.
		final Image progressImage = new Image(parent.getDisplay(),"src/img/logo_ventana_smdt_16px.gif");
		sdialog.setImage(progressImage);
		sdialog.addListener(SWT.Dispose, new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				progressImage.dispose();
			}
		});
		
		new ProgressBarPanel(sdialog,100).getProgressBar().setSelection(1400);
		
	}
	
	/**
	 * Fetches the selected row's document, wraps it and offers it to the reference panel. A return
	 * of 1 triggers the extra loading for MFTO/REF or BL/MADRE and then closes the parent shell.
	 * Server errors, empty documents and an empty selection each show a message box; exceptions
	 * are printed.
	 */
	private void addReference(String referenceType, String override){
		
		try {
			
			// At most one row is selected because the table uses SWT.SINGLE.
			TableItem[] itemSelection = documentTable.getSelection();					
	
			if (itemSelection.length > 0){
				
				for (int i=0;i<itemSelection.length;i++){
					
					Shell shell = new Shell(parent.getDisplay(),SWT.CLOSE | SWT.APPLICATION_MODAL);
					showProgress(shell);
					shell.open();
					
					DocumentSender client = new DocumentSender();
					client.parseArgs(serviceArgs);
					// The id is read from the last column, so the Id column must stay last.
					String xmlAceptacion = client.getStatus(itemSelection[i].getText(documentTable.getColumnCount() - 1));
									
					shell.close();
					
					// The service signals failure with the literal "error"; a blank answer means
					// no document exists for that id.
					if (!xmlAceptacion.equals("error")){
					
						if (xmlAceptacion != null && !xmlAceptacion.trim().equals("")){
							
							documentWrapper wrapper = new documentWrapper(xmlAceptacion);						
							// Stamps the acceptance or reference number from column 1 onto the
							// wrapper before it is handed on.
							wrapper.setAttribute("nro-aceptacion",itemSelection[i].getText(1));
							
							// Agregar a lista de Referencias
							int ret = referenceManager.addReference(referenceType,wrapper,itemSelection[i].getText(2),itemSelection[i].getText(4),override);
							// An MFTO row added as REF only reloads the BL group. A BL row added
							// as MADRE also locks the transmitted dates, loads the transshipment
							// data and loads the storage holder, all from the same wrapper.
							if (ret == 1 && itemSelection[i].getText(2).equals("MFTO") && referenceType.equals("REF")){					
								referenceRecorder.loadWrapper(wrapper);					
							}	else if (ret == 1 && itemSelection[i].getText(2).equals("BL") && referenceType.equals("MADRE")){
								
								// Cargar datos de la MADRE en Container BL
								referenceRecorder.loadWrapper(wrapper);
								
								// registrar datos de transmisión de la Referencia seleccionada (BL)
								documentUpdater.lockTransmittedDates(wrapper);
								
								// cargar Puertos y Datos de Nave Madre
								attachmentUpdater.load(wrapper);
								
								// Cargar Almacenista
								madreHandler.loadAlmacenistaFromContainer(wrapper);					
							}
							
							// A return value of 1 marks success and ends the whole search window.
							if (ret == 1){
								parent.getShell().close();
							}			
						
						} else {						
							MessageBox messageBox = new MessageBox(parent.getShell(),SWT.YES | SWT.ICON_WARNING);
							messageBox.setText("Agregar Referencia");
							messageBox.setMessage("No existe registro para el Documento seleccionado");
							messageBox.open();
						}			
					} else {						
							MessageBox messageBox = new MessageBox(parent.getShell(),SWT.YES | SWT.ICON_ERROR);
							messageBox.setText("Agregar Referencia");
							messageBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
							messageBox.open();						
					}
				
				}
			
			} else {				
				MessageBox messageBox = new MessageBox(parent.getShell(),SWT.YES | SWT.ICON_WARNING);
				messageBox.setText("Agregar Referencia");
				messageBox.setMessage("Debe seleccionar un item");
				messageBox.open();
			}
		
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}
	
	// PICKER
	
	private void openPortSearch(int defaultIndex, LabeledText portField){
		
		// Country picker preset to defaultIndex. Aceptar opens the port picker for the chosen
		// country, and Cerrar closes only this window.
		final Shell picker = new Shell(parent.getDisplay(),SWT.CLOSE | SWT.APPLICATION_MODAL);	
		picker.setSize(300,155);
		picker.setText("Búsqueda de Puerto de Desembarque");
		CalravoUtils.centerShell(picker);				
		picker.setImage(logoImage);	
			
		final PaisDesembarqueSelector paisesField = new PaisDesembarqueSelector(picker,"del Puerto");
		paisesField.setSelection(defaultIndex);
		
		Button b1 = new Button(picker,SWT.NONE);
		b1.setSize(80,25);
		b1.setLocation(67,90);
		b1.setText("Aceptar");		
		b1.addListener(SWT.Selection,new Listener(){			
			@Override
			public void handleEvent(Event arg0) {
				
				// With at least two characters typed, the port's position is looked up so the port
				// picker can preselect it. Otherwise it starts at index 0.
				if (portField.getText().trim().length() >= 2){
					// Buscar el índice del Puerto en la lista
					int index = CatalogUpdater.findIndex(portField.getText(),portField.getText().substring(0,2) + ".properties","#");
					openPortPicker(paisesField.getSelectedCode(),index,picker,portField);						
				} else openPortPicker(paisesField.getSelectedCode(),0,picker,portField);													
			}			
		});
		Button b2 = new Button(picker,SWT.NONE);
		b2.setSize(80,25);
		b2.setLocation(153,90);
		b2.setText("Cerrar");		
		b2.addListener(SWT.Selection,new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				picker.close();
			}						
		});
						
		picker.open();
		
	}
	
	/**
	 * Lists the ports of codigoPais with defaultIndex preselected. Aceptar writes the chosen value
	 * into portField and closes both pickers; Cerrar closes only this one, which returns to the
	 * country picker.
	 */
	private void openPortPicker(String codigoPais, int defaultIndex, Shell pickerParent, LabeledText portField){
		
		final Shell picker = new Shell(parent.getDisplay(),SWT.CLOSE | SWT.APPLICATION_MODAL);	
		picker.setSize(250,155);
		picker.setText("Puerto de Desembarque");
		CalravoUtils.centerShell(picker);				
		picker.setImage(logoImage);	
			
		final LocacionSelector locField = new LocacionSelector(picker,codigoPais,"el Puerto");
		locField.setSelection(defaultIndex);
		
		Button b1 = new Button(picker,SWT.NONE);
		b1.setSize(80,25);
		b1.setLocation(42,90);
		b1.setText("Aceptar");		
		b1.addListener(SWT.Selection,new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				// The value comes straight from the selector, and the field's focus listener is
				// what uppercases typed text.
				portField.setText(locField.getSelectedValue());
				picker.close();
				pickerParent.close();
			}						
		});
		Button b2 = new Button(picker,SWT.NONE);
		b2.setSize(80,25);
		b2.setLocation(128,90);
		b2.setText("Cerrar");		
		b2.addListener(SWT.Selection,new Listener(){
			@Override
			public void handleEvent(Event arg0) {
				picker.close();
			}						
		});
						
		picker.open();
		
	}

}
