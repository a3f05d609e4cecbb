/*
 * Lists BL documents held on a server and drives the follow-up actions (view, modify, clarify,
 * annul, show errors, MFTO PDF) for the row the user picks. buildUI lays out a scrolled panel with
 * the result table, the action buttons and a hidden MFTO box; in status mode (typeSearch 6) it
 * queries at once, otherwise the search dialog sets typeSearch to 3, 8, 9 or 10 before calling
 * queryDocuments. fillTable turns the returned vector into rows, writing the status label into
 * column 2 and recording per-row data in htVersions, htAcceptanceDates and htEffectiveDates.
 * Selecting a row calls updateButtonStates, which enables actions from that status label. Each
 * action reads columns 1, 2, 4 and 7 of the first selected row, fetches through a fresh
 * DocumentSender and passes the result to MainWindow.launch or to a dialog.
 */
package calravo.docs.search;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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
import org.eclipse.swt.widgets.Text;

import calravo.form.widgets.viewer.PdfViewer;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.ProgressBarPanel;
import calravo.form.widgets.CalendarDialog;
import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.DocumentSender;

public class DocumentSearchPanel
{
	private Composite parent;
	private Composite panel;
	private ScrolledComposite scrollPanel;
	/**
	 * Connection arguments handed to parseArgs on every new DocumentSender; no sender is reused
	 * between calls.
	 */
	private String[] connectionStr;
	private Table documentTable;
	/**
	 * Filled by annulDocument and showErrors from the selected row just before they use it; the
	 * search dialog declares a local variable of the same name that hides this field.
	 */
	private String refNo = "";
	/**
	 * Server id of the row last sent to AnnulDialog; fillTable declares a local of the same name,
	 * so it does not touch this field.
	 */
	private String idServ = "";
	/** Colours of the result rows, by their RGB components; disposed with the table. */
	private Hashtable<String, Color> colors = new Hashtable<String, Color>();
	private Button modifyButton;
	private Button clarifyButton;
	private Button annulButton;
	private Button searchButton;
	private Button errorsButton;
	private Button statusButton;
	private Button viewButton;
	private Button pdf;
	/**
	 * Search mode that selects both the server call in queryDocuments and the empty-result message
	 * in fillTable: 3 date range by state, 6 status of one document, 8 by reference, 9 date range
	 * by vessel, 10 by MFTO acceptance number. The search dialog reassigns it before each query,
	 * so it always reflects the last search run.
	 */
	private int typeSearch;
	/**
	 * Document number for status mode; both the constructor query and the "Ver Estado" button send
	 * it as the key.
	 */
	private String docNumber;
	/**
	 * Reference of the row whose errors are shown, used only to build the errors dialog title.
	 */
	private String lastRef = "";
	/**
	 * Acceptance date per server id, filled only for rows whose id is not "0"; modifyDocument and
	 * clarifyDocument look it up by the text of column 7 and pass it on as the third launch
	 * option.
	 */
	private Hashtable htAcceptanceDates = new Hashtable();
	/**
	 * Height of the result table in pixels; the panel is 800 high, so the table ends 50 pixels
	 * above its bottom edge.
	 */
	private int tableHeight = 720;
	/**
	 * Document type and version sent with every list, detail and error query, and used in the
	 * errors dialog title and the AnnulDialog call.
	 */
	private static String docType = "BL";
	private static String version = "1.0";
	/**
	 * Kept as a field so fillTable can narrow or restore its width on each refill.
	 */
	private TableColumn vesselCol;
	/**
	 * Keyed by the row number shown in column 0, not by id; holds the server's fcEfectiva value or
	 * "N" when it is missing. updateButtonStates enables Aclarar for a CON row only when the value
	 * equals "S".
	 */
	private Hashtable<String, String> htEffectiveDates = new Hashtable<String, String>();
	private LabeledText acceptanceDate;
	private LabeledText opType;
	private Group mfto;
	private Label acceptanceNoLabel;
	private Label acceptanceDateLabel;
	private Label operationTypeLabel;
	/**
	 * MFTO number, its server id and state, copied from each row of a mode 10 result; showPdf uses
	 * the first two and shows a warning while the table is empty.
	 */
	private Hashtable<String, String> htMftoInfo = new Hashtable<String, String>();
	private LabeledText acceptanceNo;
	private String userId;
	/**
	 * Normal width of the vessel column; fillTable subtracts 18 from it for long result lists.
	 */
	private int vesselWidth = 114;
	/**
	 * Version per server id for every row, including id "0"; viewDocument falls back to "0" when
	 * the id text from column 7 is not a key.
	 */
	private Hashtable htVersions = new Hashtable();
	/**
	 * Shared by the table, the dialog labels and the text boxes; created in the constructor so it
	 * exists before buildUI and every later dialog reads it.
	 */
	private Font font;

  
    /**
     * key is the document number used by status mode (typeSearch 6), which queries as soon as the
     * panel is built. userId goes to that query in the place of an MFTO number.
     */
    public DocumentSearchPanel(Composite parent, String[] connStr, int typeSearch, String key, String userId)
    {
        this.parent =  parent;
        this.connectionStr = connStr;
        this.typeSearch = typeSearch;
        this.docNumber = key;
        this.userId = userId;
        // Must be set before buildUI runs, since the table and the later dialogs read this field.
        font = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NULL);
        buildUI();
    }

    /**
     * Builds every widget in a fixed pixel layout and wires each button to its action method. The
     * action buttons start disabled and only updateButtonStates and fillTable change them. Any
     * exception is printed and the panel may be left partly built.
     */
    private void buildUI()
    {
        try {
			MainWindow.setForceClose(false);
        	// Creamos ScrolledComposite Scrolled Panel
        	scrollPanel = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        	
		    // The content keeps this fixed size; the scrolled composite shows scroll bars whenever
		    // the parent is smaller than 830 by 800.
		    panel = new Composite(scrollPanel, SWT.NULL);
		    panel.setSize(830, 800);
		    //mfto panel
		    mfto = new Group(panel, SWT.NULL);
		    // Sits to the right of the table and below the last action button (which ends at y
		    // 205), so the two never overlap.
		    mfto.setBounds(new Rectangle(719, 230, 120, 180));
		    mfto.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    mfto.setText("MFTO");
		    // Hidden at start; fillTable shows the group and its fields only for a mode 10 result
		    // and hides them again for any other result.
		    mfto.setVisible(false);
		    
		    acceptanceNoLabel = new Label(mfto, SWT.NULL);
		    acceptanceNoLabel.setBounds(10, 25, 100, 15);
		    acceptanceNoLabel.setText("N° Aceptación:");
		    acceptanceNoLabel.setVisible(false);
		    
		    acceptanceNo = new LabeledText(mfto, SWT.NULL);
		    acceptanceNo.layout(10, 45, 0, 100);
		    acceptanceNo.setEditable(false);
		    acceptanceNo.getTextField().setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    acceptanceNo.setFieldVisible(false);
		    
		    acceptanceDateLabel = new Label(mfto, SWT.NULL);
		    acceptanceDateLabel.setBounds(10, 65, 100, 15);
		    acceptanceDateLabel.setText("Fecha Aceptación:");
		    acceptanceDateLabel.setVisible(false);
		    
		    acceptanceDate = new LabeledText(mfto, SWT.NULL);
		    acceptanceDate.layout(10, 85, 0, 100);
		    acceptanceDate.getLabel().setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    acceptanceDate.setEditable(false);
		    acceptanceDate.getTextField().setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    acceptanceDate.setFieldVisible(false);
		    
		    operationTypeLabel = new Label(mfto, SWT.NULL);
		    operationTypeLabel.setBounds(10, 105, 100, 15);
		    operationTypeLabel.setText("Tipo Operación:");
		    operationTypeLabel.setVisible(false);
		    
		    opType = new LabeledText(mfto, SWT.NULL);
		    opType.layout(10, 125, 0, 100);
		    opType.getLabel().setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    opType.setEditable(false);
		    opType.getTextField().setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    opType.setFieldVisible(false);
		    
		    // Opens the MFTO PDF built from the data that the last mode 10 fill stored in
		    // htMftoInfo.
		    pdf = new Button(mfto, SWT.NULL);
		    pdf.setSize(100, 25);
		    pdf.setLocation(10, 145);
		    pdf.setText("PDF");
		    pdf.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    pdf.addListener(SWT.Selection, new Listener(){
		    	public void handleEvent(Event event){
					showPdf();
				}
			});
		    
		    
		    
		    // SWT.SINGLE means getSelection returns at most one item, so the action methods in
		    // practice act on that single row.
		    documentTable = new Table(panel, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		    // The eight column widths below add up to 690 (30+144+94+82+60+114+82+84), just inside
		    // the 694-pixel table.
		    documentTable.setBounds(20, 30, 694, tableHeight);
		    documentTable.setHeaderVisible(true);
		    documentTable.setLinesVisible(true);
		    documentTable.setBackground(new Color(parent.getDisplay(), 255, 255, 215));
		    documentTable.setFont(font);
		    // Frees the colours cached by getColor once the table goes away, since SWT colours
		    // hold native resources.
		    documentTable.addListener(SWT.Dispose, new Listener(){
		    	public void handleEvent(Event event){
		    		for (Color c : colors.values())
		    			c.dispose();
		    	}
		    });
		    // Enables or disables the action buttons each time the user picks a row.
		    documentTable.addListener(SWT.Selection, new Listener()
		    {
		    	public void handleEvent(Event event)
		    	{
		    		updateButtonStates();
		    	}

			});
		    
			// Column order is a contract: other methods read index 0 (row number), 1 (reference),
			// 2 (status label), 4 (MFTO) and 7 (server id) by position, so inserting or moving a
			// column breaks them.
			TableColumn nroCol = new TableColumn(documentTable, SWT.CENTER);
			nroCol.setText("N°");
			nroCol.setWidth(30);
		    
		    TableColumn nroRefCol = new TableColumn(documentTable, SWT.CENTER);
			nroRefCol.setText("N° Referencia");
		    nroRefCol.setWidth(144);
		    
			TableColumn statusCol = new TableColumn(documentTable, SWT.CENTER);
			statusCol.setText("Estado");
		    statusCol.setWidth(94);
		    
			TableColumn dateCol = new TableColumn(documentTable, SWT.CENTER);
			dateCol.setText("Fecha");
		    dateCol.setWidth(82);
		    
			TableColumn mftoCol = new TableColumn(documentTable, SWT.CENTER);
			mftoCol.setText("MFTO");
		    mftoCol.setWidth(60);
		    
			// Vessel column starts at the normal width; fillTable may narrow it later.
			vesselCol = new TableColumn(documentTable, SWT.CENTER);
			vesselCol.setText("Nave");
		    vesselCol.setWidth(vesselWidth);
		    
			TableColumn canjeCol = new TableColumn(documentTable, SWT.CENTER);
			canjeCol.setText("Canje");
		    canjeCol.setWidth(82);
		    
			// Shows the server id, or "---" when the server sent "0"; the detail and modify calls
			// send this text back as the id.
			TableColumn idCol = new TableColumn(documentTable, SWT.CENTER);
			idCol.setText("Id");
		    idCol.setWidth(84);
		    
		    // Status mode gets a button that repeats the same status query; every other mode gets
		    // a button that opens the search dialog instead.
		    if (this.typeSearch == 6){
		    	statusButton = new Button(panel, SWT.NULL);
			    statusButton.setSize(100, 25);
			    statusButton.setText("Ver Estado");
			    statusButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
			    statusButton.addListener(SWT.Selection, new Listener(){
			    	public void handleEvent(Event event){
			    		// Reuses the constructor's query, sending userId in the MFTO slot as
			    		// queryDocuments expects for mode 6.
			    		fillTable(queryDocuments(null, null, docNumber, null, userId));
			    	}
			    });
		    }else{ 
			    searchButton = new Button(panel, SWT.NULL);
			    searchButton.setSize(100, 25);
			    searchButton.setText("Buscar");
			    searchButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
			    searchButton.addListener(SWT.Selection, new Listener(){
			    	public void handleEvent(Event event){
			    		openSearchDialog();		    		
			    	}
			    });
		    }
		    
		    viewButton = new Button(panel, SWT.NULL);
		    viewButton.setSize(100, 25);
		    viewButton.setText("Ver");
		    viewButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    // Disabled until a row is selected and its status allows viewing.
		    viewButton.setEnabled(false);
		    viewButton.addListener(SWT.Selection, new Listener(){
		    	public void handleEvent(Event event){
		    		viewDocument();
		    	}
		    });
		    
		    modifyButton = new Button(panel, SWT.NULL);
		    modifyButton.setSize(100, 25);
		    modifyButton.setText("Modificar");
		    modifyButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    modifyButton.setEnabled(false);
		    modifyButton.addListener(SWT.Selection, new Listener(){
		    	public void handleEvent(Event event){
		    		modifyDocument();
		    	}
		    });
		    
		    clarifyButton = new Button(panel, SWT.NULL);
		    clarifyButton.setSize(100, 25);
		    clarifyButton.setText("Aclarar");
		    clarifyButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    clarifyButton.setEnabled(false);
		    clarifyButton.addListener(SWT.Selection, new Listener(){
		    	public void handleEvent(Event event){
		    		clarifyDocument();		    		
		    	}
		    });
		    
		    annulButton = new Button(panel, SWT.NULL);
		    annulButton.setSize(100, 25);
		    annulButton.setText("Anular");
		    annulButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    annulButton.setEnabled(false);
		    annulButton.addListener(SWT.Selection, new Listener(){
		    	public void handleEvent(Event event){
		    		annulDocument();
		    	}
		    });
		    
		    errorsButton = new Button(panel, SWT.NULL);
		    errorsButton.setSize(100, 25);
		    errorsButton.setText("Errores/Warnings");
		    errorsButton.setFont(new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD));
		    errorsButton.setEnabled(false);
		    errorsButton.addListener(SWT.Selection, new Listener(){
		    	public void handleEvent(Event event){
		    		showErrors();
		    	}
		    });
		    
		    // Only statusButton or searchButton exists, depending on the mode, so positioning is
		    // split the same way; buttons stack every 30 pixels from y 30.
		    if (this.typeSearch == 6){
			    statusButton.setLocation(720, 30);
			    viewButton.setLocation(720, 60);
			    modifyButton.setLocation(720, 90);
			    clarifyButton.setLocation(720, 120);
			    annulButton.setLocation(720, 150);
			    errorsButton.setLocation(720, 180);
		    }else{
			    searchButton.setLocation(730, 30);
			    viewButton.setLocation(730, 60);
			    modifyButton.setLocation(730, 90);
			    clarifyButton.setLocation(730, 120);
			    annulButton.setLocation(730, 150);
			    errorsButton.setLocation(730, 180);
		    }
		    
			// Set panel used by ScrolledComposite element
			scrollPanel.setContent(panel);
			
			// Only status mode loads results during construction; other modes wait for the user to
			// search.
			switch (this.typeSearch){
				case 6: {
					fillTable(queryDocuments(null, null, this.docNumber, null, this.userId));
					break;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
    /**
     * Sets the five action buttons from the status label in column 2 of the selected row. Labels
     * are matched on their first three characters, so these branches depend on the exact texts
     * fillTable writes.
     */
    private void updateButtonStates(){    	
    	TableItem[] selectedItems = documentTable.getSelection();
    	if (selectedItems.length > 0){
    		for (int i = 0; i < selectedItems.length; i++){
    			// ACE covers every "ACEPTADO (x)" label: view, modify and annul are allowed.
    			if (selectedItems[i].getText(2).substring(0, 3).equals("ACE")){
    				viewButton.setEnabled(true);
    				modifyButton.setEnabled(true);
    				clarifyButton.setEnabled(false);
    				annulButton.setEnabled(true);
    				errorsButton.setEnabled(false);
    			}else if (selectedItems[i].getText(2).substring(0, 3).equals("CON")){
    				// CON covers both "CONFORMADO" and "CONFORMADO (A)".
    				viewButton.setEnabled(true);
    				modifyButton.setEnabled(false);
    				// The key is the row number in column 0, matching how fillTable stored the
    				// effective date.
    				if (htEffectiveDates.get(selectedItems[i].getText(0)).equals("S"))
        				clarifyButton.setEnabled(true);
    				else
        				clarifyButton.setEnabled(false);
    				annulButton.setEnabled(true);
    				errorsButton.setEnabled(false);
    			}else if (selectedItems[i].getText(2).substring(0, 3).equals("REC") && !selectedItems[i].getText(2).equals("RECHAZADO (N)")){
    				// The REC branch excludes "RECHAZADO (N)" so that label falls through to its
    				// own branch below, where view is disabled and only errors stay enabled.
    				viewButton.setEnabled(true);  				
    				modifyButton.setEnabled(false);
    				clarifyButton.setEnabled(false);
    				annulButton.setEnabled(false);
    				errorsButton.setEnabled(true);
    			}else if (selectedItems[i].getText(2).substring(0, 3).equals("ANU")){
    				// ANU also matches "ANULACION (P)", so both annulled and pending-annulment
    				// rows disable everything.
    				viewButton.setEnabled(false);
    				modifyButton.setEnabled(false);
    				clarifyButton.setEnabled(false);
    				annulButton.setEnabled(false);
    				errorsButton.setEnabled(false);
    			}else if (selectedItems[i].getText(2).substring(0, 3).equals("PEN")){
    				// PEN matches the "PENDIENTE" label written for rows whose situacion is "S".
    				viewButton.setEnabled(false);
    				modifyButton.setEnabled(false);
    				clarifyButton.setEnabled(false);
    				annulButton.setEnabled(false);
    				errorsButton.setEnabled(false);
    			}else if (selectedItems[i].getText(2).equals("RECHAZADO (N)")){
    				// Checked by full text because the REC prefix branch above deliberately skips
    				// it.
    				viewButton.setEnabled(false);
    				modifyButton.setEnabled(false);
    				clarifyButton.setEnabled(false);
    				annulButton.setEnabled(false);
    				errorsButton.setEnabled(true);
    			}else if (selectedItems[i].getText(2).equals("ACLARACION (P)")){
    				// "ACLARACION (P)" starts with "ACL", which no prefix branch matches, so it
    				// needs this exact-text check. Labels such as "BL SIN MADRE", "SIN
    				// INFORMACION" or "---" match nothing, and the buttons keep whatever state
    				// they already had.
    				viewButton.setEnabled(true);
    				modifyButton.setEnabled(false);
    				clarifyButton.setEnabled(false);
    				annulButton.setEnabled(false);
    				errorsButton.setEnabled(false);
    			}
    		}
    	}    	
    }
    
    
    /**
     * Takes the vector returned by queryDocuments. Element 0 is a marker, "error" on failure, and
     * each later element is a Hashtable describing one document. With more than one element it
     * rebuilds the table; with only the marker it shows a per-mode "no records" message; with
     * "error" it shows a network message and leaves the table as it was. An empty vector throws in
     * get(0) and ends in the catch.
     */
    private void fillTable(Vector hmBL){
    	try{
	    	// queryDocuments puts "error" alone in the vector when its server call throws.
	    	if (!hmBL.get(0).toString().equals("error")){
		    	// Size 1 means the marker alone, for example the "doc_no_procesado" entry that a
		    	// failed authorization in mode 6 leaves, which lands in the no-records branch.
		    	if (hmBL.size() > 1){
		    		// After a successful status load the "Ver Estado" button stays disabled;
		    		// statusButton only exists in mode 6.
		    		if (this.typeSearch == 6)
		    			statusButton.setEnabled(false);
		    		// No row is selected after a refill, so every action starts disabled until the
		    		// next selection.
		    		viewButton.setEnabled(false);
		    		modifyButton.setEnabled(false);
		    		clarifyButton.setEnabled(false);
		    		annulButton.setEnabled(false);
		    		errorsButton.setEnabled(false);    		
		    		// clean contents in table
		    		CalravoUtils.disposeAllItems(documentTable);
		    		documentTable.setLinesVisible(true);
		    		// The background colour comes from the shared cache, so repeated refills do
		    		// not create new Color objects.
		    		documentTable.setBackground(getColor(255, 255, 215));
		    		// narrower vessel column when many rows are listed
		    		if (hmBL.size() > 49)
		    			vesselCol.setWidth(vesselWidth - 18);
		    		else
		    			vesselCol.setWidth(vesselWidth);
		    		
		    		// Starts at 1 to skip the marker, and that same index becomes the row number
		    		// and the htEffectiveDates key. A 50-element vector (49 rows) trips the
		    		// narrowing above and sets the vessel column from 114 to 96 pixels.
		    		for (int i = 1; i < hmBL.size(); i++){
			    		Hashtable subHM = (Hashtable) hmBL.get(i);
		    			    			
			    		final TableItem item = new TableItem(documentTable, SWT.CENTER);
		    			item.setText(0, String.valueOf(i));
			    		item.setText(1, (String) subHM.get("nroRef"));
			    		String rejectionCode = (String) subHM.get("codEstado");
			    		String accValue = new String();
			    		// Status mode ignores situacion and always reads the state code; other
			    		// modes use situacion "N" for the code, "S" for PENDIENTE and anything
			    		// else for "---".
			    		if (typeSearch == 6){
			    			accValue = "N";
			    		}else{
			    			accValue = (String) subHM.get("situacion");
			    		}
			    		if (accValue.trim().equals("N")){
			    			// Codes are compared in lower case, so "ACP", "acp" and "Acp" all give
			    			// the same label.
			    			if (rejectionCode != null && 
			    					(rejectionCode.toLowerCase().equals("acp") || rejectionCode.toLowerCase().equals("mod"))){
					    			item.setForeground(getColor(0, 0, 180));	    				    			
					    			// The action type goes in parentheses; for example code "mod"
					    			// with tipoAccion "I" becomes "ACEPTADO (I)".
					    			item.setText(2, "ACEPTADO (" +  (String) subHM.get("tipoAccion") + ")");
			    			}else if (rejectionCode != null && rejectionCode.toLowerCase().equals("rec")){
	    					item.setForeground(getColor(250, 120, 0));	    				    			
	    					// The letter in parentheses matters later: showErrors reads it to
	    					// choose ING or MOD, and updateButtonStates singles out "RECHAZADO
	    					// (N)".
	    					item.setText(2, "RECHAZADO (" +  (String) subHM.get("tipoAccion") + ")");
		    			}else if (rejectionCode != null && 
		    					(rejectionCode.toLowerCase().equals("cmp") || rejectionCode.toLowerCase().equals("acl") || rejectionCode.toLowerCase().equals("cmpfp"))){
		    				item.setForeground(getColor(0, 130, 0));	    				    			
		    				// "(A)" is added when the code is acl or the action type is A; for
		    				// example code "cmp" with tipoAccion "A" gives "CONFORMADO (A)".
		    				if (rejectionCode.toLowerCase().equals("acl") || ((String)subHM.get("tipoAccion")).equals("A"))
		    					item.setText(2, "CONFORMADO (A)");
		    				else
		    					item.setText(2, "CONFORMADO");
		    			}else if (rejectionCode != null && rejectionCode.toLowerCase().equals("anu")){
		    				item.setForeground(getColor(200, 0, 200));	    				    			
		    				item.setText(2, "ANULADO");
		    			}else if (rejectionCode != null && rejectionCode.toLowerCase().equals("h")){
		    				item.setForeground(getColor(71, 163, 255));	    				    			
		    				item.setText(2, "BL SIN MADRE");
		    			}else if (rejectionCode != null && rejectionCode.toLowerCase().equals("aclp")){
		    				// Pending clarification and pending annulment set no colour, so these
		    				// rows keep the table's default foreground.
		    				item.setText(2, "ACLARACION (P)");
		    			}else if (rejectionCode != null && rejectionCode.toLowerCase().equals("anup")){
		    				item.setText(2, "ANULACION (P)");
		    			}else{
		    				// Reached for a null code or any code not listed above.
		    				item.setText(2, "SIN INFORMACION");
		    			}
			    		}else if (accValue.trim().equals("S")){
			    			item.setText(2, "PENDIENTE");
			    		}else{
			    			item.setText(2, "---");
			    		}
			    		
			    		String tryManNo = "";
			    		String formattedDate = "";
			    		String originalDate = (String) subHM.get("fecha"); // yyyy-MM-dd
			    		// Reorders the server date from year-month-day to day-month-year by taking
			    		// characters 8-9, 5-6 and 0-3; a value shorter than 10 characters throws,
			    		// stopping the fill at that row.
			    		item.setText(3, originalDate.substring(8, 10) + "-" + originalDate.substring(5, 7) + "-" + originalDate.substring(0, 4));
			    		
			    		// Column 4 holds the MFTO number, which showErrors and viewDocument send
			    		// to the server for rejected rows.
			    		if (subHM.get("nroEnc") != null)
			    			item.setText(4, (String) subHM.get("nroEnc"));
			    		else
			    			item.setText(4, (String) subHM.get("---"));

			    		item.setText(5, (String) subHM.get("nmNave"));
			    		item.setText(6, (String) subHM.get("fcCanje"));
			    		
			    		// This local shadows the idServ field, so filling the table leaves the
			    		// field untouched.
			    		String idServ = (String) subHM.get("idServ");
			    		// Stored for every id, "0" included, before the check below.
			    		htVersions.put(idServ, subHM.get("version"));
			    		// A server id of "0" is shown as "---" and gets no acceptance date entry.
			    		if (!idServ.equals("0")){
			    			item.setText(7, idServ);
			    			htAcceptanceDates.put((String)idServ, (String)subHM.get("fcAceptacion"));
			    		}else{
			    			item.setText(7, "---");
			    		}
			    		
			    		// Empty or missing effective dates are stored as "N", which never enables
			    		// Aclarar.
			    		if (subHM.get("fcEfectiva") != null && !subHM.get("fcEfectiva").equals(""))
			    			htEffectiveDates.put(String.valueOf(i), (String)subHM.get("fcEfectiva"));
			    		else
			    			htEffectiveDates.put(String.valueOf(i), "N");
			    			
			    		// In MFTO mode every row overwrites the MFTO box and htMftoInfo, so both
			    		// end up holding the last row's values.
			    		if (typeSearch == 10){ //mfto
			    			mfto.setVisible(true);
			    			acceptanceNoLabel.setVisible(true);
			    			acceptanceNo.setText((String)subHM.get("nroEnc"));
			    			acceptanceNo.setFieldVisible(true);
			    			acceptanceDateLabel.setVisible(true);
			    			acceptanceDate.setText((String)subHM.get("fcAceptacionMF"));
			    			acceptanceDate.setFieldVisible(true);
			    			operationTypeLabel.setVisible(true);
			    			opType.setText((String)subHM.get("tpOperacion"));
			    			opType.setFieldVisible(true);
			    			htMftoInfo.put("mfto", (String) subHM.get("nroEnc"));
			    			htMftoInfo.put("idServMF", (String) subHM.get("idServMF"));			    			
			    			htMftoInfo.put("estadoMF", (String) subHM.get("estadoMF"));
			    		}else{
			    			// Any non-MFTO search hides the MFTO box again.
			    			mfto.setVisible(false);
			    			acceptanceNoLabel.setVisible(false);
			    			acceptanceNo.setFieldVisible(false);
			    			acceptanceDateLabel.setVisible(false);
			    			acceptanceDate.setFieldVisible(false);
			    			operationTypeLabel.setVisible(false);
			    			opType.setFieldVisible(false);
			    		}
		    		}
		    	}else{
		    		// The no-results path restores the normal vessel width as well.
		    		vesselCol.setWidth(vesselWidth);
		    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					messageBox.setText("Buscar");
					// Only modes 6, 3, 8, 9 and 10 have messages; any other mode opens the box
					// with no message.
					if (typeSearch == 6)
						messageBox.setMessage("El Documento " + docNumber + " aún no ha sido procesado");
					else if (typeSearch == 3)
						messageBox.setMessage("No existen registros para el rango de Fecha y Estado ingresados");
					else if (typeSearch == 8)
						messageBox.setMessage("No existen registros para el N° Referencia ingresado");
					else if (typeSearch == 9)
						messageBox.setMessage("No existen registros para el rango de Fecha y Nave ingresados");
					else if (typeSearch == 10)
						messageBox.setMessage("No existen registros para el MFTO ingresado");
				    viewButton.setEnabled(false);
		    		modifyButton.setEnabled(false);
		    		clarifyButton.setEnabled(false);
		    		annulButton.setEnabled(false);
		    		errorsButton.setEnabled(false);
		    		// clean contents in table
		    		CalravoUtils.disposeAllItems(documentTable);
		    		mfto.setVisible(false);
	    			acceptanceNoLabel.setVisible(false);
	    			acceptanceNo.setFieldVisible(false);
	    			acceptanceDateLabel.setVisible(false);
	    			acceptanceDate.setFieldVisible(false);
	    			operationTypeLabel.setVisible(false);
	    			opType.setFieldVisible(false);
					// Opened last, after the table and MFTO box are already cleared.
					messageBox.open();
		    	}
	    	}else{
	    		// On a server error the existing rows are kept; only the vessel width is reset.
	    		vesselCol.setWidth(vesselWidth);
	    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				messageBox.setText("Buscar");
				messageBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				messageBox.open();
	    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    
   /**
    * Builds a modal search dialog with three mutually exclusive modes: by BL reference (with an
    * optional MFTO), by date range with a state or vessel filter, or by MFTO acceptance number.
    * Accept checks the inputs, closes the dialog, sets typeSearch and runs queryDocuments and
    * fillTable. Shell.open does not block, so this method returns at once and the work happens in
    * the Accept listener.
    */
   private void openSearchDialog(){
    	final Shell dialog = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
        dialog.setSize(265, 520);
        calravo.form.widgets.CalravoUtils.centerShell(dialog);
        dialog.setText("Buscar");
        // The icon is read from a path relative to the process working directory.
        dialog.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));

        // The three top-level radios share the dialog shell as parent, so SWT makes them mutually
        // exclusive; the two filter radios inside globalGroup form a separate set of their own.
        final Button specificRadio = new Button(dialog, SWT.RADIO);
        specificRadio.setSize(120, 20);
        specificRadio.setLocation(10, 10);
        specificRadio.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
        specificRadio.setText("Búsqueda Específica");

        Group specificGroup = new Group(dialog, SWT.NULL);
        specificGroup.setSize(240, 100);
        specificGroup.setLocation(10, 25);
        
        final Label refLabel = new Label(specificGroup, SWT.NULL);
        refLabel.setSize(200, 15);
        refLabel.setLocation(10, 10);
        refLabel.setText("Ingrese N° Referencia del BL:");
        refLabel.setFont(font);
        
        // Every input starts read-only; the radio listeners below make only the fields of the
        // chosen mode editable.
        final LabeledText refNo = new LabeledText(specificGroup);
        refNo.layout(10, 30, 0, 220);
        refNo.setEditable(false);
        
        final Label mftoLabel = new Label(specificGroup, SWT.NULL);
        mftoLabel.setSize(200, 15);
        mftoLabel.setLocation(10, 55);
        mftoLabel.setText("Ingrese N° MFTO del BL (Opcional):");
        mftoLabel.setFont(font);
        
        final LabeledText mftoNo = new LabeledText(specificGroup);
        mftoNo.layout(10, 75, 0, 220);
        mftoNo.setEditable(false);
        
        final Button globalRadio = new Button(dialog, SWT.RADIO);
        globalRadio.setSize(170, 20);
        globalRadio.setLocation(10, 140);
        globalRadio.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
        globalRadio.setText("Búsqueda Global (máx. 7 días)");

        Group globalGroup = new Group(dialog, SWT.NULL);
        globalGroup.setSize(240, 190);
        globalGroup.setLocation(10, 155);
        
        final LabeledText from = new LabeledText(globalGroup);
        from.layout(20, 20, 40, 137);
        from.setLabelText("Desde:");
        // Both range ends default to today, formatted by CalravoUtils with format code 3, so a
        // range search works without picking dates.
        from.setText(CalravoUtils.formatCalendarDate(3, Calendar.getInstance()));
        from.getTextField().setTextLimit(16);
        from.setEditable(false);
   
        final Button startButton = new Button(globalGroup, SWT.NULL);
   		startButton.setSize(20, 20);
   		startButton.setLocation(200, 17);
   		startButton.setImage(new Image(parent.getDisplay(), "src/img/calendar3.jpg"));
   			startButton.setEnabled(false);
     		startButton.addListener(SWT.Selection, new Listener(){
     			public void handleEvent(Event event){
     				// The calendar opens with the search dialog as its parent and writes the
     				// picked date into the "Desde" field.
     				pickDate(dialog, from);
     			}
     		});
        
        final LabeledText to = new LabeledText(globalGroup);
        to.layout(20, 45, 40, 137);
        to.setLabelText("Hasta:");
        to.setText(CalravoUtils.formatCalendarDate(3, Calendar.getInstance()));
        to.getTextField().setTextLimit(16);
        to.setEditable(false);
        
        final Button endButton = new Button(globalGroup, SWT.NULL);
   		endButton.setSize(20, 20);
     	endButton.setLocation(200, 42);
     	endButton.setImage(new Image(parent.getDisplay(), "src/img/calendar3.jpg"));
     	endButton.setEnabled(false);
     	endButton.addListener(SWT.Selection, new Listener(){
     		public void handleEvent(Event event){
     			pickDate(dialog, to);
			}
		});
        
        // A radio despite its name; selecting it makes the state combo the active filter and
        // clears the vessel text.
        final Button optionalCheck = new Button(globalGroup, SWT.RADIO);
        optionalCheck.setSize(120, 20);
        optionalCheck.setLocation(10, 75);
        optionalCheck.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
        optionalCheck.setEnabled(false);
        optionalCheck.setText("Estado");
        
        // Combo items come from the tipo-estado.properties file; mapStateFilter turns the chosen
        // label into a server state code.
        final LabeledCombo optionals = new LabeledCombo(globalGroup, CalravoUtils.readPropertyTokens("tipo-estado.properties"));
        optionals.layout(20, 100, 0, 200);
        optionals.setEditable(false);
        
        final Button vesselCheck = new Button(globalGroup, SWT.RADIO);
        vesselCheck.setSize(120, 20);
        vesselCheck.setLocation(10, 135);
        vesselCheck.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
        vesselCheck.setEnabled(false);
        vesselCheck.setText("Nombre de la Nave");
        
        final LabeledText vesselText = new LabeledText(globalGroup);
        vesselText.layout(20, 160, 0, 200);
        vesselText.setEditable(false);
       
        final Button mftoCheckG = new Button(dialog, SWT.RADIO);
        mftoCheckG.setSize(120, 20);
        mftoCheckG.setLocation(10, 360);
        mftoCheckG.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
        mftoCheckG.setText("Búsqueda por MFTO");
        
        Group mftoGroup = new Group(dialog, SWT.NULL);
        mftoGroup.setSize(240, 65);
        mftoGroup.setLocation(10, 375);
        
        final Label acceptanceNoLabel = new Label(mftoGroup, SWT.NULL);
        acceptanceNoLabel.setSize(200, 20);
        acceptanceNoLabel.setLocation(10, 10);
        acceptanceNoLabel.setText("Ingrese N° de Aceptación del MFTO:");
        acceptanceNoLabel.setFont(font);
        
        final LabeledText acceptanceNo = new LabeledText(mftoGroup);
        acceptanceNo.layout(10, 35, 0, 220);
        acceptanceNo.setEditable(false);
       
        final Button acceptButton = new Button(dialog, SWT.NULL);
        acceptButton.setSize(80, 25);
        // Both dialog buttons sit 65 pixels above the bottom of the 520-high shell, at y 455.
        acceptButton.setLocation(49, dialog.getBounds().height - 65);
        acceptButton.setText("Aceptar");
        acceptButton.setFont(font);
        // Stays disabled until one of the three search radios is chosen.
        acceptButton.setEnabled(false);
        acceptButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event){
				if (specificRadio.getSelection()){
					// Only the reference is required; a blank MFTO is sent as "---".
					if (!refNo.getText().equals("")){
						String no = refNo.getText();
						String nro = mftoNo.getText();
						if (nro.trim().equals(""))
							nro = "---";
						// The dialog closes before the server call, so on a failed search the user
						// has to reopen it.
						dialog.close();
						Shell main = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
						showProgress(main);
						main.open();
						// Must be set before queryDocuments, which dispatches on it, and it stays
						// set so fillTable picks the matching message.
						typeSearch = 8;
						Vector docs = queryDocuments(null, null, no, null, nro);
						main.close();
						fillTable(docs);
					}else{
						  MessageBox messageBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
			       		  messageBox.setText("Buscar");
			       		  messageBox.setMessage("Debe ingresar N° Referencia del BL");
			       		  messageBox.open();
					}
				}else if (globalRadio.getSelection()){
					// Both dates must be non-blank and no more than 7 days apart according to
					// isWithinDays.
					if (!from.getText().trim().equals("") && !to.getText().trim().equals("")){
						CalravoUtils utils = null;
							int days = 7;
									
						if (utils.isWithinDays(days, from.getText(), to.getText())){
							String startDate = from.getText();
							String endDate = to.getText();
							if (optionalCheck.getSelection()){
								String status = mapStateFilter(optionals.getText());
								dialog.close();
								Shell main = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
								showProgress(main);
								main.open();
								typeSearch = 3;
								Vector docs = queryDocuments(startDate, endDate, null, status, null);
								main.close();
								fillTable(docs);
							}else if (vesselCheck.getSelection()){
								// The vessel name is trimmed but may be empty; it goes to the
								// server in the key slot.
								String vessel = vesselText.getText().trim();
								dialog.close();
								Shell main = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
								showProgress(main);
								main.open();
								typeSearch = 9;
								Vector docs = queryDocuments(startDate, endDate, vessel, null, null);
								main.close();
								fillTable(docs);
							}else{
								  MessageBox messageBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
					       		  messageBox.setText("Buscar");
					       		  messageBox.setMessage("Debe seleccionar búsqueda por Estado o por Nave");
					       		  messageBox.open();
							}
						}else{
							 MessageBox messageBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
				       		 messageBox.setText("Buscar");
					       	messageBox.setMessage("Debe ingresar un rango de Fechas válido (máx. 7 días)");
					       	messageBox.open();
						}
					}else{
						  MessageBox messageBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
			       		  messageBox.setText("Buscar");
			       		  messageBox.setMessage("Debe ingresar un rango de Fechas");
			       		  messageBox.open();
					}
				}else if (mftoCheckG.getSelection()){					
					// The acceptance number is trimmed and then sent in the key slot for mode 10.
					if (!acceptanceNo.getText().trim().equals("")){
						String acceptNo = acceptanceNo.getText().trim();
						dialog.close();
						Shell main = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
						showProgress(main);
						main.open();
						typeSearch = 10;
						Vector docs = queryDocuments(null, null, acceptNo, null, null);
						main.close();
						fillTable(docs);
					}else{
						  MessageBox messageBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
			       		  messageBox.setText("Buscar");
			       		  messageBox.setMessage("Debe ingresar MFTO");
			       		  messageBox.open();
					}
				}else{
					 // Reached when Accept is clicked with no radio chosen; Accept is enabled only
					 // by the radios, so this can happen only after a radio was chosen and then
					 // deselected.
					 MessageBox messageBox = new MessageBox(dialog, SWT.ICON_WARNING | SWT.YES);
		       		 messageBox.setText("Buscar");
		       		 messageBox.setMessage("Debe seleccionar un tipo de búsqueda");
		       		 messageBox.open();
				}
			}
		});
        
        final Button cancelButton = new Button(dialog, SWT.NULL);
        cancelButton.setSize(80, 25);
        cancelButton.setLocation(135, dialog.getBounds().height - 65);
        cancelButton.setText("Cancelar");
        cancelButton.setFont(font);
        cancelButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event){
				dialog.close();
			}
		});

        // Each top-level radio listener makes its own mode's fields editable, makes the others
        // read-only and resets the date-range sub-filters, so leftover input from another mode is
        // not sent.
        specificRadio.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event){
				acceptButton.setEnabled(true);
				refNo.setEditable(true);
				mftoNo.setEditable(true);
				from.setEditable(false);
				startButton.setEnabled(false);
				to.setEditable(false);
				endButton.setEnabled(false);
				optionals.setEditable(false);
				vesselText.setEditable(false);
				optionalCheck.setSelection(false);
				vesselCheck.setSelection(false);
				optionalCheck.setEnabled(false);
				vesselCheck.setEnabled(false);
				optionals.select(0);
				vesselText.setText("");
				acceptanceNo.setEditable(false);
			}
        });
        
        // Turning on global search enables the date fields and both filter radios, but neither
        // filter is active until one of them is chosen.
        globalRadio.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event){
				acceptButton.setEnabled(true);
				refNo.setEditable(false);
				mftoNo.setEditable(false);
				from.setEditable(true);
				startButton.setEnabled(true);
				to.setEditable(true);
				endButton.setEnabled(true);
				optionals.setEditable(false);
				vesselText.setEditable(false);
				optionalCheck.setSelection(false);
				vesselCheck.setSelection(false);
				optionalCheck.setEnabled(true);
				vesselCheck.setEnabled(true);
				acceptanceNo.setEditable(false);
			}
        });
        
        // Choosing the state filter clears the vessel text; the vessel listener below resets the
        // combo to its first item in the same way.
        optionalCheck.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event){
				optionals.setEditable(true);
				vesselText.setEditable(false);
				vesselText.setText("");
			}
        });
        
        vesselCheck.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event){
				optionals.setEditable(false);
				vesselText.setEditable(true);
				optionals.select(0);
			}
        });
        
        // MFTO mode locks the reference and date inputs and opens only the acceptance number
        // field.
        mftoCheckG.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event){
				acceptButton.setEnabled(true);
				refNo.setEditable(false);
				mftoNo.setEditable(false);
				from.setEditable(false);
				startButton.setEnabled(false);
				to.setEditable(false);
				endButton.setEnabled(false);
				optionals.setEditable(false);
				vesselText.setEditable(false);
				optionalCheck.setSelection(false);
				vesselCheck.setSelection(false);
				optionalCheck.setEnabled(false);
				vesselCheck.setEnabled(false);
				optionals.select(0);
				vesselText.setText("");
				acceptanceNo.setEditable(true);
			}
        });
        
        // Returns without waiting; the user's choice is handled later by the Accept listener.
        dialog.open();
    }
    
    
    /**
     * Dispatches on typeSearch, so callers must set it first. The meaning of key depends on the
     * mode: the reference for 8 and 6, the vessel for 9 and the acceptance number for 10. In
     * status mode mftoNo carries the userId. The result stays an empty vector if no branch matches
     * typeSearch, and holds only "error" if the call throws.
     */
    private Vector queryDocuments(String startDate, String endDate, String key, String desc, String mftoNo){
    	// Stays empty when typeSearch matches no branch below; fillTable's get(0) then throws.
    	Vector docs = new Vector();
    	Shell main = null;
    	try{
	    	//show waiting message
			main = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
			// The progress shell is shown while the server call runs on the UI thread.
			showProgress(main);
			main.open();
			
			DocumentSender ds = new DocumentSender();
			// A new sender is set up from connectionStr on every query.
			ds.parseArgs(connectionStr);
			if (typeSearch == 3 && !desc.equals("T"))
				docs = ds.listOutboxFiltered(startDate, endDate, docType, version, desc);
			else if (typeSearch == 8){
				// Mode 8 sends the reference as key and the MFTO (or "---") as the last argument.
				docs = ds.listByDate(key, docType, version, mftoNo);
			}else if (typeSearch == 6){
				// In status mode mftoNo is the userId; when authorization fails the vector holds
				// only the "doc_no_procesado" marker, which fillTable reports as an unprocessed
				// document.
				if (ds.isAuthorized(key, mftoNo))
					docs = ds.listByType(key, docType, version, mftoNo);
				else
					docs.add("doc_no_procesado");
			}else if (typeSearch == 3 && desc.equals("T")){
				// Mode 3 with desc "T" asks for all states rather than a filtered list.
				docs = ds.listDocuments(startDate, endDate, docType, version);
			}else if (typeSearch == 9){
				// Mode 9 passes the vessel name as key alongside the date range.
				docs = ds.listDocumentsFiltered(docType, version, key, startDate, endDate);
			}else if (typeSearch == 10){
				// Mode 10 lists by the acceptance number together with the fixed "MFTO" argument.
				docs = ds.listOutbox(version, docType, key, "MFTO");
			}
			main.close();
    	}catch(Exception e){
    		// Any failure closes the progress shell if still open and replaces the result with the
    		// single "error" marker that fillTable recognises.
    		e.printStackTrace();
    		if (main != null && !main.isDisposed())
    			main.close();
    		docs = new Vector();
    		docs.add("error");
    	}
    	return docs;
    }
    
    
    /**
     * Requires the selected row to be ACEPTADO. Fetches the document by the id in column 7 and
     * launches MainWindow with option "4", the document and its stored acceptance date; an "error"
     * reply or an empty document gets a message instead.
     */
    private void modifyDocument(){
    	TableItem[] selectedItems = documentTable.getSelection();
    	if (selectedItems.length > 0){
    		// only the first selected item is considered
    		int validId = 0;
    		// Always true once the length check above passed, since validId is 0.
    		if (validId < selectedItems.length){
    			if (selectedItems[validId].getText(2).substring(0, 3).equals("ACE")){
	    			Shell main = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
	    			showProgress(main);
	    			main.open();
	    			DocumentSender ds = new DocumentSender();
	    			ds.parseArgs(connectionStr);
	    			// getStatus returns the document text for the given id, or "error" when the
	    			// server call fails.
	    			String doc = ds.getStatus(selectedItems[validId].getText(7));
	    			main.close();
	    			if (!"error".equals(doc)){    			
	    				if (doc != null && !doc.trim().equals("")){
					    	// Null when the row's id was "0", because fillTable stores acceptance
					    	// dates only for non-zero ids.
					    	String accDate = (String) htAcceptanceDates.get(selectedItems[validId].getText(7));
					    	// Option "4" selects the action MainWindow.launch runs;
					    	// clarifyDocument sends "5" and viewDocument sends "7" in the same
					    	// position.
					    	String[] options = {"4", doc, accDate};
					    	MainWindow.setAppType("bl");
				    		MainWindow.launch(options); 	
	    				}else{
	    		    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
	    		    		messageBox.setText("Modificar");
	    		    		messageBox.setMessage("No existe registro para el BL seleccionado");
	    					messageBox.open();
	    		    	}
	    			}else{
			    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			    		messageBox.setText("Modificar");
			    		messageBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
						messageBox.open();
			    	}
	    		}else{
		    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
		    		messageBox.setText("Modificar");
		    		messageBox.setMessage("El Documento debe estar ACEPTADO");
					messageBox.open();
		    	}
    		}
    	}else{
    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
    		messageBox.setText("Modificar");
    		messageBox.setMessage("Debe seleccionar un Documento");
			messageBox.open();
    	}
    }
    
    
    /**
     * Same flow as modifyDocument, but it launches with option "5". It accepts rows whose label
     * starts with CON or ACE, although the Aclarar button is enabled only for CON rows with an
     * effective date of "S".
     */
    private void clarifyDocument(){
    	TableItem[] selectedItems = documentTable.getSelection();
    	if (selectedItems.length > 0){
    		// only the first selected item is considered
    		int validId = 0;
    		if (validId < selectedItems.length){
    			// Both conditions must fail together to reject, so either prefix is accepted.
    			if (!selectedItems[validId].getText(2).substring(0, 3).equals("CON") && 
    					!selectedItems[validId].getText(2).substring(0, 3).equals("ACE")){
    				MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
    				messageBox.setText("Aclarar");
    				messageBox.setMessage("El Documento debe estar CONFORMADO");
    				messageBox.open();
    			}else{
	    			Shell main = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
	    			showProgress(main);
	    			main.open();
	    			DocumentSender ds = new DocumentSender();
	    			ds.parseArgs(connectionStr);
	    			String doc = ds.getStatus(selectedItems[validId].getText(7));
	    			main.close();
	    			if (!"error".equals(doc)){    			
	    				if (doc != null && !doc.trim().equals("")){
					    	String accDate = (String) htAcceptanceDates.get(selectedItems[validId].getText(7));
					    	String[] options = {"5", doc, accDate};
					    	MainWindow.setAppType("bl");
				    		MainWindow.launch(options); 	
	    				}else{
	    		    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
	    		    		messageBox.setText("Aclarar");
	    		    		messageBox.setMessage("No existe registro para el Manifiesto seleccionado");
	    					messageBox.open();
	    		    	}
	    			}else{
			    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			    		messageBox.setText("Aclarar");
			    		messageBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
						messageBox.open();
			    	}
    			}
    		}
    	}else{
    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
    		messageBox.setText("Aclarar");
    		messageBox.setMessage("Debe seleccionar un Item");
			messageBox.open();
    	}
    }
    
    
    /**
     * Accepts rows whose status starts with ACE or CON. The reference and id are stored in the
     * refNo and idServ fields before AnnulDialog opens.
     */
    private void annulDocument(){
    	TableItem[] selectedItems = documentTable.getSelection();
    	if (selectedItems.length > 0){
    		// only the first selected item is considered
    		int validId = 0;
    		if (validId < selectedItems.length){
    			if (!selectedItems[validId].getText(2).substring(0, 3).equals("ACE") &&
    				!selectedItems[validId].getText(2).substring(0, 3).equals("CON")){
		    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
		    		messageBox.setText("Anular");
		    		messageBox.setMessage("El Documento debe estar ACEPTADO ó CONFORMADO");
					messageBox.open();
    			}else{
	    			// Column 1 is the reference and column 7 the server id, which reads "---" when
	    			// the server reported "0".
	    			refNo = selectedItems[validId].getText(1);
	    			idServ = selectedItems[validId].getText(7);
			    	// The dialog receives "BL" together with the shared document type and version.
			    	new AnnulDialog(parent, refNo, idServ, connectionStr, "BL", docType, version);
    			}
    		}
    	}else{
    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
    		messageBox.setText("Anular");
    		messageBox.setMessage("Debe seleccionar un Documento");
			messageBox.open();
    	}
    }
    
    
    /**
     * The parameter parent hides the field of the same name, so the calendar is owned by the
     * dialog passed in.
     */
    private void pickDate(Composite parent, LabeledText dateObject){
		CalendarDialog cal = new CalendarDialog(parent);
	 	// The picked value is read only after run returns.
	 	cal.run();
	 	// A null selection leaves the field as it was; otherwise only the first 10 characters of
	 	// the returned value are kept.
	 	if (cal.getSelectedDateTime() != null)
	 		dateObject.setText(cal.getSelectedDateTime().substring(0, 10));
    }
    
    
    /**
     * For a rejected row, fetches errors and warnings in two separate server calls and shows them
     * in a dialog. The dialog opens only when there is at least one error; warnings alone lead to
     * the "no records" message.
     */
    private void showErrors(){
    	TableItem[] selectedItems = documentTable.getSelection();
    	if (selectedItems.length > 0){
    		// only the first selected item is considered
    		int validId = 0;
    		if (validId < selectedItems.length){
    			// Every rejected label starts with REC, "RECHAZADO (N)" included.
    			if (selectedItems[validId].getText(2).substring(0, 3).equals("REC")){
	    			lastRef = selectedItems[validId].getText(1);
	    			String mftoNo = new String();
	    			// The reference and the MFTO from column 4 are taken only when the reference
	    			// column is not "---".
	    			if (!selectedItems[validId].getText(1).equals("---")){
	    				refNo = selectedItems[validId].getText(1);    				
	    				mftoNo = selectedItems[validId].getText(4);
	    			}
	    			final Shell dialog = new Shell(parent.getDisplay(), 65601);
	    	        dialog.setSize(417, 430);
	    	        CalravoUtils.centerShell(dialog);
	    	        // Built from the type, version and reference; for example reference "X" gives
	    	        // the title "Errores/Warnings :: SNA-BL-1.0-X.xml".
	    	        dialog.setText("Errores/Warnings :: SNA-" + docType + "-" + version + "-" + lastRef + ".xml");
	    	        dialog.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
	    	       
	    	        Label eLabel = new Label(dialog, SWT.NULL);
	    	        eLabel.setSize(100, 20);
	    	        eLabel.setLocation(5, 10);
	    	        eLabel.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
	    	        eLabel.setText("Errores:");
	    	        
	    	        final Text errorsText = new Text(dialog, SWT.MULTI | SWT.BORDER | SWT.WRAP |  SWT.V_SCROLL);
	    	        errorsText.setEditable(false);
	    	        errorsText.setSize(400, 150);
	    	        errorsText.setLocation(5, 30);
	    	        errorsText.setBackground(new Color(dialog.getDisplay(), 255, 255, 230));
	    	        errorsText.setFont(font);
	    	        errorsText.setForeground(new Color(dialog.getDisplay(), 240, 0, 0));
	    	        
	    	        Label wLabel = new Label(dialog, SWT.NULL);
	    	        wLabel.setSize(100, 20);
	    	        wLabel.setLocation(5, 190);
	    	        wLabel.setFont(new Font(dialog.getDisplay(), "Tahoma", 7, SWT.BOLD));
	    	        wLabel.setText("Warnings:");
	    	        
	    	        final Text warningsText = new Text(dialog, SWT.MULTI | SWT.BORDER | SWT.WRAP |  SWT.V_SCROLL);
	    	        warningsText.setEditable(false);
	    	        warningsText.setSize(400, 150);
	    	        warningsText.setLocation(5, 210);
	    	        warningsText.setBackground(new Color(dialog.getDisplay(), 255, 255, 230));
	    	        warningsText.setFont(font);
	    	        warningsText.setForeground(new Color(dialog.getDisplay(), 0, 0, 240));
	    	        
	    	        final Button cancelButton = new Button(dialog, SWT.NULL);
	    	        cancelButton.setSize(80, 25);
	    	        cancelButton.setLocation(168, dialog.getBounds().height - 65);
	    	        cancelButton.setText("Cerrar");
	    	        cancelButton.setFont(font);
	    	        cancelButton.addListener(SWT.Selection, new Listener(){
	    				public void handleEvent(Event event){
	    					dialog.close();
	    				}
	    			});
	    	        
	    	        String type = "ING";
	    	        // Reads the single character after "(" in the status label: "RECHAZADO (I)"
	    	        // has "(" at index 10, so substring(11, 12) is "I" and type stays ING; any
	    	        // other letter, such as N, gives MOD.
	    	        if (!selectedItems[validId].getText(2).substring(selectedItems[validId].getText(2).indexOf("(") + 1, selectedItems[validId].getText(2).indexOf("(") + 2).equals("I"))
	    	        		type = "MOD";

	    	        // Each call opens its own progress shell and makes a full server request; the
	    	        // filter letter picks which lines are kept.
	    	        String errors = fetchErrors(refNo, "e", mftoNo, type, "REC");
	    	        String warnings = fetchErrors(refNo, "w", mftoNo, type, "REC");
	    	        // Only the errors text is checked for the "error" marker; the warnings text is
	    	        // used as returned.
	    	        if (!errors.equals("error")){
		    	        if (errors != null && !errors.trim().equals("")){
		    	        	errorsText.setText(errors);	    	        		    	        	
		    	        	if (warnings != null && !warnings.trim().equals("")){
		    	        		warningsText.setText(warnings);    	        		
		    	        	}
		    	        	// The errors box is always filled before opening, the warnings box
		    	        	// only when warnings exist.
		    	        	dialog.open();
		    	        }else{
		    	    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
		    	    		messageBox.setText("Errores");
		    	    		messageBox.setMessage("No existen registros para el documento seleccionado");
		    				messageBox.open();
		    	    	}
	    	        }else{
	    	    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
	    	    		messageBox.setText("Errores");
	    	    		messageBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
	    				messageBox.open();
	    	    	}
	    		}else{
		    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
		    		messageBox.setText("Detalle Rechazo");
		    		messageBox.setMessage("El Documento debe estar RECHAZADO");
					messageBox.open();
		    	}
    		}
    	}else{
    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
    		messageBox.setText("Detalle Rechazo");
    		messageBox.setMessage("Debe seleccionar un item");
			messageBox.open();
    	}
    }
    
    
    /**
     * Asks the server for the rejection messages of a document and keeps only those of one kind.
     * Returns "error" when the server marks its reply as failed, and the text built so far, often
     * empty, when the call throws.
     */
    private String fetchErrors(String refNo, String filter, String mftoNo, String type, String acc){
        String result = new String();
        // Numbers the kept lines from 1 across the whole result, counting only lines that match
        // the filter.
        int item = 1;
    	Shell main = null;
    	try{
	    	//show waiting message
			main = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
			showProgress(main);
			main.open();
			
			DocumentSender ds = new DocumentSender();
			ds.parseArgs(connectionStr);
			// Element 0 of the reply is a marker, and each later element is a line starting with E
			// (error) or W (warning).
			Vector errors = ds.listWithExtras(refNo, docType, version, mftoNo, type, acc);
			main.close();		
			if (errors.get(0).toString().equals("error")){
				result = "error";
			}else{
				// A reply holding only the marker yields an empty string, which showErrors reports
				// as no records.
				if (errors.size() > 1){				
					for (int i = 1; i < errors.size(); i++){						
						String item2 = (String)errors.get(i);
						if (item2.startsWith("E") && filter.equals("e")){							
							// Drops the first two characters (the kind letter and one separator)
							// and appends the rest as "n) text" plus a blank line; for example,
							// with filter "e" and lines "E:Bad", "W:Note", "E:Late" the result is
							// "1) Bad\n\n2) Late\n\n".
							result = result + item++ + ") " + item2.substring(2, item2.length()) + "\n\n";
						}else if (item2.startsWith("W") && filter.equals("w")){							
							result = result + item++ + ") " + item2.substring(2, item2.length()) + "\n\n";
						}
					}
				}
			}
    	}catch(Exception e){
    		// The progress shell is closed if still open, and the partial result is returned
    		// rather than "error".
    		e.printStackTrace();
    		if (main != null && !main.isDisposed())
    			main.close();
    	}
        return result;
    }
	
        
    /**
     * Prepares a waiting window of 340 by 70 centred on the primary monitor; the caller must open
     * it and close it when its server call ends.
     */
    private void showProgress(Composite main){
		//show waiting message
		main.setSize(340, 70);
		Rectangle rect = main.getDisplay().getPrimaryMonitor().getBounds();
	    Rectangle rectDialog = main.getBounds();
	    // For a monitor at x 0 that is 1920 wide and 1080 high, the window lands at (790, 505).
	    main.setLocation(rect.x + (rect.width - rectDialog.width) / 2, rect.y
	        + (rect.height - rectDialog.height) / 2);
		// main is always a Shell here, so getShell returns the window itself.
		main.getShell().setText("Recuperando...");						
		main.getShell().setImage(new Image(parent.getShell().getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
		// The bar is created with 100 as its second argument and then set to a fixed selection; it
		// does not track the server call.
		ProgressBarPanel pbar = new ProgressBarPanel(main, 100);
		pbar.getProgressBar().setSelection(1400);
    }

    
    /**
     * Opens the selected document read-only through MainWindow with option "7", the document, its
     * reference and its status label. Accepted, conformed and pending-clarification rows are
     * fetched by server id and tagged with id and version. Rejected rows are fetched by reference
     * and MFTO, trying mode "q" first and then "h". Exceptions are printed.
     */
    private void viewDocument(){
    	try{
	    	TableItem[] selectedItems = documentTable.getSelection();
	    	if (selectedItems.length > 0){
	    		// only the first selected item is considered
	    		int validId = 0;
	    		if (validId < selectedItems.length){
		    	// These three statuses have a server id to fetch by; rejected rows are handled by
		    	// reference in the branch further down.
		    	if (selectedItems[validId].getText(2).substring(0, 3).equals("ACE") || 
		    		selectedItems[validId].getText(2).substring(0, 3).equals("CON") || 
		    		selectedItems[validId].getText(2).equals("ACLARACION (P)")){
		    		Shell main = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
		    		showProgress(main);
					main.open();
					DocumentSender ds = new DocumentSender();
					ds.parseArgs(connectionStr);
					//rescatar bl o manifiesto
					String doc = ds.getStatus(selectedItems[validId].getText(7));
					main.close();
					// "error" means the call failed; an empty reply means the id has no stored
					// document.
					if (!"error".equals(doc)){					
						if (doc != null && !doc.trim().equals("")){
							try {				
								// The fetched XML is wrapped so two attributes can be added before
								// it is shown.
								documentWrapper wrapper = new documentWrapper(doc);
								// Rows displayed as "---" (server id "0") are tagged with id "0".
								if (!selectedItems[validId].getText(7).equals("---"))
									wrapper.setAttribute("id-documento", selectedItems[validId].getText(7));
								else
									wrapper.setAttribute("id-documento", "0");
								
								// htVersions is keyed by the raw server id, so a "---" row finds
								// no entry and gets version "0".
								if (htVersions.containsKey(selectedItems[validId].getText(7)))
									wrapper.setAttribute("version-documento", (String)htVersions.get(selectedItems[validId].getText(7)));
								else
									wrapper.setAttribute("version-documento", "0");
								
								// If wrapping or serialising throws, the catch leaves doc as
								// fetched and it is launched untagged.
								doc = wrapper.toXML();												
							} catch (Exception e) {
								e.printStackTrace();
							}
					    	// The fourth option is the status label exactly as shown in column 2.
					    	String[] options = {"7", doc, selectedItems[validId].getText(1), selectedItems[validId].getText(2)};
					    	MainWindow.setAppType("bl");
				    		MainWindow.launch(options); 	
						}else{
				    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
				    		messageBox.setText("Ver Documento");
				    		messageBox.setMessage("No existe registro para el BL seleccionado");
							messageBox.open();
				    	}
					}else{
			    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			    		messageBox.setText("Ver Documento");
			    		messageBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
						messageBox.open();
			    	}
		    	}else if (selectedItems[validId].getText(2).substring(0, 3).equals("REC")){		    	
		    		Shell main = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
					showProgress(main);
					
		    		main.open();
		    		
					DocumentSender ds = new DocumentSender();
					ds.parseArgs(connectionStr);
					
					// The reference from column 1 and the MFTO from column 4 identify the rejected
					// document; "q" is the first of the two fetch modes tried.
					String doc = ds.getDocumentText(selectedItems[validId].getText(1), docType, version, "q", selectedItems[validId].getText(4));
					main.close();
					
					if (!"error".equals(doc)){					
						// An empty reply or "---" means no document under "q", so the "h" mode is
						// tried next.
						if (doc != null && !doc.trim().equals("") && !doc.trim().equals("---")){
					    	String[] options = {"7", doc, selectedItems[validId].getText(1), selectedItems[validId].getText(2)};
					    	MainWindow.setAppType("bl");
				    		MainWindow.launch(options); 	
						}else{
							Shell main2 = new Shell(parent.getShell().getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
							showProgress(main2);
							
				    		main2.open();
				    		
				    		// Reuses the same sender with mode "h"; an empty or "---" reply here
				    		// ends in the no-record message.
				    		String doc2 = ds.getDocumentText(selectedItems[validId].getText(1), docType, version, "h", selectedItems[validId].getText(4));
				    		main2.close();
				    		if (doc2 != null && !doc2.trim().equals("") && !doc2.trim().equals("---")){
						    	String[] options2 = {"7", doc2, selectedItems[validId].getText(1), selectedItems[validId].getText(2)};
						    	MainWindow.setAppType("bl");
					    		MainWindow.launch(options2);
				    		}else{
					    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					    		messageBox.setText("Ver Documento");
					    		messageBox.setMessage("No existe registro para el BL seleccionado");
								messageBox.open();
					    	}
				    	}
					}else{
			    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			    		messageBox.setText("Ver Documento");
			    		messageBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
						messageBox.open();
			    	}
				}else{
		    		// Any other status, such as ANULADO or PENDIENTE, cannot be viewed.
		    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
		    		messageBox.setText("Ver Documento");
		    		messageBox.setMessage("El Documento debe estar ACEPTADO, CONFORMADO ó RECHAZADO");
					messageBox.open();
		    	}
	    		}
	    	}else{
	    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
	    		messageBox.setText("Ver Documento");
	    		messageBox.setMessage("Debe seleccionar un item");
				messageBox.open();
	    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    
    /**
     * Turns a state label from the search combo into the server code queryDocuments sends,
     * ignoring case; an unknown label is returned unchanged.
     */
    private String mapStateFilter(String state){
    	// For example "Rechazados" upper-cases to "RECHAZADOS" and maps to "REC".
    	if (state.toUpperCase().equals("ACEPTADOS"))
    		state = "ACP";
    	else if (state.toUpperCase().equals("RECHAZADOS"))
    		state = "REC";
    	else if (state.toUpperCase().equals("CONFORMADOS"))
    		state = "CMP";
    	else if (state.toUpperCase().equals("ANULADOS"))
    		state = "ANU";
    	else if (state.toUpperCase().equals("TODOS"))
    		state = "T";
		return state;
    }
    

    /**
     * Opens the PDF for the MFTO held in htMftoInfo, which only a mode 10 fill populates. Errors
     * are printed.
     */
    private void showPdf(){
    	try {
			// Empty until a mode 10 search has listed at least one row.
			if (!htMftoInfo.isEmpty()){		
				// The MFTO server id and number come from the last row of that search; the other
				// arguments are fixed.
				PdfViewer viewer = new PdfViewer(panel, htMftoInfo.get("idServMF"), "MFTO", "1", htMftoInfo.get("mfto"), "MFTO", "1.0", connectionStr, "1.0", "BL");	    		
			}else{
	    		MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
	    		messageBox.setText("Ver PDF");
	    		messageBox.setMessage("No existen registros para visualizar");
				messageBox.open();
	    	}		
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    

    /** A result row colour, made once per RGB value. */
    private Color getColor(int r, int g, int b){
    	// The key joins the three components, for example "0,0,180" for the accepted-row blue.
    	String key = r + "," + g + "," + b;
    	Color c = colors.get(key);
    	if (c == null){
    		// Created only on the first request for this key and reused after that, so repeated
    		// refills do not allocate new colours.
    		c = new Color(parent.getDisplay(), r, g, b);
    		colors.put(key, c);
    	}
    	return c;
    }
}
