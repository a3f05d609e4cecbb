/*
 * Builds an SWT group with five tabs that edit the participants of a document: single-record tabs
 * for Emisor, Agencia and Capitán, and check-box tables that hold any number of Transportista and
 * Operador Terminal rows. Construction lays out every widget and then fills it either from
 * conf/emisor.xml or from the documentData container named Participaciones, depending on the int
 * mode. Country and operator lookups open modal shells, and their results are written back through
 * the shared lookupDialog field and the dialog* fields of the latest add/modify window.
 * saveParticipants later reads every tab, builds a ParticipacionesType and sets it on the document
 * only when the required parties are present and every RUT checks out.
 */
package calravo.itinerary;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import mfto.schema.Documento;
import mfto.schema.DocumentoType;
import mfto.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.OperatorPicker;
import calravo.form.widgets.CalravoUtils;
import calravo.locacion.PaisSelector;

/**
 * Every widget is kept as a field so that the load methods, the lookup callbacks and
 * saveParticipants can reach the same controls after buildLayout returns.
 */
public class ParticipantsPanel {
	
	/**
	 * Parent of the outer group. Its display also supplies the fonts and modal shells created
	 * later, and its shell owns the warning boxes shown from the main panel.
	 */
	private Composite parent;
	
	/**
	 * Emisor tab fields. Tipo Id is always disabled and Nación Id is fixed to CL and read-only. In
	 * modes 4 and 5 the remaining text fields and the country button are locked as well.
	 */
	private LabeledText emisorValorId;
	private LabeledCombo emisorTipoId;
	private LabeledText emisorNombre;
	private LabeledText emisorDireccion;
	private LabeledText emisorNacionId;
	private LabeledText emisorCodigoPais;
	
	/**
	 * Agencia tab fields, filled by hand, by openSearchDialog with type agn, or from the
	 * container. Tipo Id is disabled and Nación Id is fixed to CL.
	 */
	private LabeledText agenciaValorId;	
	private LabeledCombo agenciaTipoId;
	private LabeledText agenciaNombre;
	private LabeledText agenciaDireccion;
	private LabeledText agenciaNacionId;
	private LabeledText agenciaCodigoPais;
		
	/**
	 * Capitán tab fields. Unlike the other two single-record tabs, Tipo Id and Nación Id stay
	 * editable, and the nation is picked through openCountrySearch with field type 1.
	 */
	private LabeledText capitanValorId;	
	private LabeledCombo capitanTipoId;
	private LabeledText capitanNombre;
	private LabeledText capitanDireccion;
	private LabeledText capitanNacionId;	
	private LabeledText capitanCodigoPais;
	
	/**
	 * Reassigned once per tab while buildLayout runs, so afterwards it refers to the Operador
	 * Terminal tab composite. openCountrySearch only uses it to reach the display.
	 */
	private Composite tabContent;
	/**
	 * Selector created by the most recent openCountrySearch. applyLookupResult reads the selected
	 * code and key from whichever selector was created last.
	 */
	private PaisSelector lookupDialog;
	/**
	 * Target of saveParticipants, which replaces its Participaciones only when a save passes every
	 * check.
	 */
	private Documento document;
	/**
	 * Int working mode. Values 2, 4, 5 and 7 load participants from documentData, any other value
	 * loads the Emisor from file, and 4 and 5 also lock the Emisor tab. openParticipantDialog has
	 * a String parameter with the same name that hides this field inside that method.
	 */
	private int mode;
	/**
	 * Source of the Participaciones container read by loadParticipantsFromContainer.
	 */
	private documentWrapper documentData;
	/**
	 * Check-box table of Transportista rows. Columns 0 to 5 hold Valor Id, Tipo Id, Nación Id,
	 * Nombre, Dirección and País, and every method that reads or writes rows relies on that order.
	 */
	private Table transportTable;
	/**
	 * Same six-column layout as transportTable, for Operador Terminal rows.
	 */
	private Table operatorTable;
	/**
	 * Widgets of the most recently built add/modify dialog. They are replaced on every
	 * openParticipantDialog call, and applyLookupResult cases 4 and 5, loadCheckedItem and the row
	 * writers all read or write them.
	 */
	private LabeledText dialogValorId;
	private LabeledCombo dialogTipoId;
	private LabeledText dialogNombre;
	private LabeledText dialogDireccion;
	private LabeledText dialogNacionId;
	private LabeledText dialogCodigoPais;
	/**
	 * One more than the number of Transportista rows. It starts at 1, grows by one per added row
	 * and is reset to row count + 1 after a delete. It also drives the width of the País column.
	 */
	private int transportCount = 1;
	/**
	 * Same counter as transportCount, kept for operatorTable.
	 */
	private int operatorCount = 1;
	/**
	 * Labels beside the nation and country fields that show the country name in parentheses, or
	 * (DESCONOCIDO) when PaisSelector returns a blank key for the code.
	 */
	private Label dialogNacionLabel;
	private Label emisorNacionLabel;
	private Label agenciaNacionLabel;
	private Label capitanNacionLabel;
	private Label dialogPaisLabel;
	private Label emisorPaisLabel;
	private Label agenciaPaisLabel;
	private Label capitanPaisLabel;
	/**
	 * Window icon for the participant and operator-search dialogs. The country search loads its
	 * own icon instead.
	 */
	private Image logoImage;
	/**
	 * Used only for the group title. The child widgets create their own Tahoma 8 fonts.
	 */
	private Font font;
	/**
	 * Outer group of the panel. setBounds positions it, while the tab folder inside keeps fixed
	 * bounds.
	 */
	private Group group;
	/**
	 * Kept as fields so that the add, delete and load paths can switch the País column between 66
	 * and 48 pixels.
	 */
	private TableColumn transportPaisColumn;
	private TableColumn operatorPaisColumn;
	
	
	/**
	 * The arguments are stored before buildLayout runs because buildLayout reads parent, font,
	 * mode and documentData. If buildLayout were called earlier, those fields would still be null
	 * or zero while the widgets and the initial data are built.
	 */
	public ParticipantsPanel( Composite parent, Documento document, int mode, documentWrapper documentData, Image logoImage, Font font ) {
		
		this.parent = parent;		
		this.document = document;
		this.mode = mode;
		this.documentData = documentData; 
		this.logoImage = logoImage;
		this.font = font;
		buildLayout(); 
	}
	
	
	public void setBounds( int x, int y, int width, int height ) {
				
		// Moves and resizes only the outer group. The tab folder and every control stay at the
		// fixed offsets set in buildLayout, measured from the group.
		group.setBounds( new Rectangle( x, y, width, height ));
	}

	
	/**
	 * Creates the group, a tab folder and five tab composites in display order, and wires every
	 * link and button to its dialog. The initial data is loaded last because it writes into the
	 * widgets created here.
	 */
	private void buildLayout() {
		
		// --- group.
		group = new Group( parent, SWT.NONE );
		group.setText( "Participantes" );
		group.setFont( font );
		
		// --- tab panel.
		TabFolder folderGroup = new TabFolder( group, SWT.NONE );
		// Fixed 792 by 100 area at (10, 20) inside the group, independent of the bounds later
		// passed to setBounds.
		folderGroup.setBounds( new Rectangle( 10, 20, 792, 100 ));
		folderGroup.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		
		// ##### PANTALLAS #####
		// --- pantalla Emisor.
		tabContent = new Composite( folderGroup, SWT.NONE );
		// Tabs appear in creation order: Emisor, Agencia, Capitán, Transportista, Operador
		// Terminal.
		TabItem tabEmisorItem = new TabItem( folderGroup, SWT.NONE );
		tabEmisorItem.setText( "Emisor" );
		tabEmisorItem.setControl( tabContent );
		
		// --- Emisor Valor Id.
		emisorValorId = new LabeledText( tabContent );
		emisorValorId.layout( 10, 20, 55, 100 );
		emisorValorId.setLabelText( "Valor Id" );
		emisorValorId.getTextField().setTextLimit( 255 );
		// --- Emisor Tipo Id.
		emisorTipoId = new LabeledCombo( tabContent, CalravoUtils.readPropertyTokens( "tipo-id.properties" ));
		emisorTipoId.layout( 165, 20, 0, 70 );
		// Disabled, so the Emisor type changes only through select calls from the file or the
		// container.
		emisorTipoId.setEnabled( false );
		// --- Emisor Nacion Id.
		emisorNacionId = new LabeledText( tabContent );
		emisorNacionId.layout( 250, 20, 55, 40 );
		emisorNacionId.setLabelText( "Nación Id" );
		// Nación Id is preset to CL and locked, and the label to its right is hard-coded to
		// (Chile).
		emisorNacionId.setValue( "CL" );
		emisorNacionId.setEditable( false );
		emisorNacionId.getTextField().setTextLimit( 2 );
		
		emisorNacionLabel = new Label( tabContent, SWT.NONE );
		emisorNacionLabel.setBounds( 350, 20, 80, 15 );
		emisorNacionLabel.setText( "(Chile)" );
		emisorNacionLabel.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		
		// --- Emisor Nombre.
		emisorNombre = new LabeledText( tabContent );
		emisorNombre.layout( 475, 20, 45, 250 );
		emisorNombre.setLabelText( "Nombre" );
		emisorNombre.getTextField().setTextLimit( 255 );
		// --- Emisor Direccion.
		emisorDireccion = new LabeledText( tabContent );
		emisorDireccion.layout( 10, 45, 55, 330 );
		emisorDireccion.setLabelText( "Dirección" );
		emisorDireccion.getTextField().setTextLimit( 255 );
		// --- Emisor Codigo Pais
		emisorCodigoPais = new LabeledText( tabContent );
		emisorCodigoPais.layout( 475, 45, 45, 40 );
		emisorCodigoPais.setLabelText( "País" );
		emisorCodigoPais.getTextField().setTextLimit( 2 );
		
		// --- Boton Paises.
		Button emisorButton = new Button( tabContent, SWT.NONE );
		emisorButton.setSize( 40, 20 );
		emisorButton.setLocation( 563, 42 );
		emisorButton.setText( "Buscar" );
		emisorButton.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Lanzar modal Paises.
		emisorButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			// The row index that CatalogUpdater.findIndex returns for the current code becomes the
			// selector's initial selection. Party 1 with field type 2 sends the result to
			// emisorCodigoPais and emisorPaisLabel.
			int row = CatalogUpdater.findIndex( emisorCodigoPais.getValue(), "paises.properties", "-" );
			openCountrySearch( 1, 2, row );
		}});
		
		// Starts empty. It is filled only by a country lookup or by loading a codigo-pais value.
		emisorPaisLabel = new Label( tabContent, SWT.NONE );
		emisorPaisLabel.setBounds( 610, 45, 80, 15 );
		emisorPaisLabel.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		
		// --- se deshabilitan los campos del Emisor en los modos 4 y 5 ----
		if (( mode == 4 ) || ( mode == 5 )) {
			
			// Modes 4 and 5 lock the Emisor's Valor Id, Nombre, Dirección and País. Tipo Id and
			// Nación Id are already locked above.
			emisorValorId.setEditable( false );
			emisorNombre.setEditable( false );
			emisorDireccion.setEditable( false );
			emisorCodigoPais.setEditable( false );
			// The search button is disabled too, so the country code cannot change through a
			// lookup either.
			emisorButton.setEnabled( false );
		}
		
		// --- pantalla Agencia.
		tabContent = new Composite( folderGroup, SWT.NONE );
		// tabContent now refers to the Agencia composite, and the controls in this block are added
		// to it.
		TabItem tabAgenciaItem = new TabItem( folderGroup, SWT.NONE );
		tabAgenciaItem.setText( "Agencia" );
		tabAgenciaItem.setControl( tabContent );
		
		// --- Link Agencia.
		Link agenciaLink = new Link( tabContent, SWT.NONE );
		agenciaLink.setSize( 100, 15 );
		agenciaLink.setLocation( 705, 58 );
		// The anchor tags make the text a clickable link, which raises SWT.Selection.
		agenciaLink.setText( "<a>Buscar Agencia</a>" );
		agenciaLink.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));	
		// --- Lanzar modal Agencia.
		agenciaLink.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			// The Agencia fields are read when the link is clicked, and by then they have been
			// assigned below. openSearchDialog writes the chosen agency's id, RUT type, name and
			// address into them.
			openSearchDialog( agenciaValorId, agenciaTipoId, agenciaNombre, agenciaDireccion, "Agencia", "agn" );
		}});
		
		// --- Agencia Valor Id.
		agenciaValorId = new LabeledText( tabContent );
		agenciaValorId.layout( 10, 20, 55, 100 );
		agenciaValorId.setLabelText( "Valor Id" );
		agenciaValorId.getTextField().setTextLimit( 255 );
		// --- Agencia Tipo Id.
		agenciaTipoId = new LabeledCombo( tabContent, CalravoUtils.readPropertyTokens( "tipo-id.properties" ));
		agenciaTipoId.layout( 165, 20, 0, 70 );
		// Disabled like the Emisor type. openSearchDialog selects RUT in it when an agency is
		// picked.
		agenciaTipoId.setEnabled( false );
		// --- Agencia Nacion Id.
		agenciaNacionId = new LabeledText( tabContent );
		agenciaNacionId.layout( 250, 20, 55, 40 );
		agenciaNacionId.setLabelText( "Nación Id" );
		agenciaNacionId.setValue( "CL" );
		// The Agencia nation is fixed to CL and read-only, like the Emisor's.
		agenciaNacionId.setEditable( false );
		agenciaNacionId.getTextField().setTextLimit( 2 );
		
		agenciaNacionLabel = new Label( tabContent, SWT.NONE );
		agenciaNacionLabel.setBounds( 350, 20, 80, 15 );
		agenciaNacionLabel.setText( "(Chile)" );
		agenciaNacionLabel.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));

		// --- Agencia Nombre.
		agenciaNombre = new LabeledText( tabContent );
		agenciaNombre.layout( 475, 20, 45, 250 );
		agenciaNombre.setLabelText( "Nombre" );
		agenciaNombre.getTextField().setTextLimit( 255 );
		// --- Agencia Direccion.
		agenciaDireccion = new LabeledText( tabContent );
		agenciaDireccion.layout( 10, 45, 55, 330 );
		agenciaDireccion.setLabelText( "Dirección" );
		agenciaDireccion.getTextField().setTextLimit( 255 );
		// --- Agencia Codigo Pais
		agenciaCodigoPais = new LabeledText( tabContent );
		agenciaCodigoPais.layout( 475, 45, 45, 40 );
		agenciaCodigoPais.setLabelText( "País" );
		agenciaCodigoPais.getTextField().setTextLimit( 2 );
		
		// --- Boton Paises.
		Button agenciaButton = new Button( tabContent, SWT.NONE );
		agenciaButton.setSize( 40, 20 );
		agenciaButton.setLocation( 563, 42 );
		agenciaButton.setText( "Buscar" );
		agenciaButton.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Lanzar modal Paises.
		agenciaButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			int row = CatalogUpdater.findIndex( agenciaCodigoPais.getValue(), "paises.properties", "-" );
			// Party 2 with field type 2 sends the chosen code to agenciaCodigoPais and the name to
			// agenciaPaisLabel.
			openCountrySearch( 2, 2, row );
		}});
		
		agenciaPaisLabel = new Label( tabContent, SWT.NONE );
		agenciaPaisLabel.setBounds( 610, 45, 80, 15 );
		agenciaPaisLabel.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		
		// --- pantalla Capitan.
		tabContent = new Composite( folderGroup, SWT.NONE );
		TabItem tabCapitanItem = new TabItem( folderGroup, SWT.NONE );
		tabCapitanItem.setText( "Capitán" );
		// Capitán is the only single-record tab whose nation and type can be edited.
		tabCapitanItem.setControl( tabContent );
		
		// --- Capitan Valor Id.
		capitanValorId = new LabeledText( tabContent );
		capitanValorId.layout( 10, 20, 55, 100 );
		capitanValorId.setLabelText( "Valor Id" );
		capitanValorId.getTextField().setTextLimit( 255 );
		// --- Capitan Tipo Id.
		capitanTipoId = new LabeledCombo( tabContent, CalravoUtils.readPropertyTokens( "tipo-id.properties" ));
		// Left enabled, so any entry from tipo-id.properties may be chosen for the Capitán.
		capitanTipoId.layout( 165, 20, 0, 70 );
		// --- Capitan Nación Id.
		// boton.
		Button capitanComboNacionButton = new Button( tabContent, SWT.NONE );
		// This button takes the place of the Nación Id caption. It opens the nation search with
		// field type 1, which also fills capitanNacionLabel.
		capitanComboNacionButton.setSize( 55, 20 );
		capitanComboNacionButton.setLocation( 250, 17 );
		capitanComboNacionButton.setText( "Nación Id" );
		capitanComboNacionButton.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Lanzar modal Naciones.
		capitanComboNacionButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			int row = CatalogUpdater.findIndex( capitanNacionId.getValue(), "paises.properties", "-" );
			// Party 3 with field type 1 sends the result to capitanNacionId and
			// capitanNacionLabel.
			openCountrySearch ( 3, 1, row );
		}});		
		// textfield.
		capitanNacionId = new LabeledText( tabContent );
		// No label text is set because the button to its left carries the Nación Id caption.
		capitanNacionId.layout( 310, 20, 0, 40 );
		capitanNacionId.getTextField().setTextLimit( 2 );
		
		capitanNacionLabel = new Label( tabContent, SWT.NONE );
		capitanNacionLabel.setBounds( 355, 20, 80, 15 );
		capitanNacionLabel.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));

		// --- Capitan Nombre.
		capitanNombre = new LabeledText( tabContent );
		capitanNombre.layout( 475, 20, 45, 250 );
		capitanNombre.setLabelText( "Nombre" );
		capitanNombre.getTextField().setTextLimit( 255 );
		// --- Capitan Direccion.
		capitanDireccion = new LabeledText( tabContent );
		capitanDireccion.layout( 10, 45, 55, 330 );
		capitanDireccion.setLabelText( "Dirección" );
		capitanDireccion.getTextField().setTextLimit( 255 );
		// --- Capitan Codigo Pais
		capitanCodigoPais = new LabeledText( tabContent );
		capitanCodigoPais.layout( 475, 45, 45, 40 );
		capitanCodigoPais.setLabelText( "País" );
		capitanCodigoPais.getTextField().setTextLimit( 2 );
		
		// --- Boton Paises.
		Button capitanButton = new Button( tabContent, SWT.NONE );
		capitanButton.setSize( 40, 20 );
		capitanButton.setLocation( 563, 42 );
		capitanButton.setText( "Buscar" );
		capitanButton.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Lanzar modal Paises.
		capitanButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			int row = CatalogUpdater.findIndex( capitanCodigoPais.getValue(), "paises.properties", "-" );
			// Party 3 with field type 2 fills capitanCodigoPais and capitanPaisLabel.
			openCountrySearch( 3, 2, row );
		}});
		
		capitanPaisLabel = new Label( tabContent, SWT.NONE );
		capitanPaisLabel.setBounds( 610, 45, 80, 15 );
		capitanPaisLabel.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		
		
		// --- pantalla Transportista.
		tabContent = new Composite( folderGroup, SWT.NONE );
		TabItem tabTransportistaItem = new TabItem( folderGroup, SWT.NONE );
		tabTransportistaItem.setText( "Transportista" );
		tabTransportistaItem.setControl( tabContent );
		
		// --- Link Transportista: Agregar.
		Link trAgregarLink = new Link( tabContent, SWT.NONE );
		trAgregarLink.setSize( 80, 20 );
		trAgregarLink.setLocation( 730, 10 );
		trAgregarLink.setText( "<a>Agregar</a>" );
		trAgregarLink.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Lanzar modal agregar.
		trAgregarLink.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			// tra with i opens an empty Agregar Transportista dialog.
			openParticipantDialog( "tra", "i" );
		}});
		
		// --- Link Transportista: Modificar.
		Link trModificarLink = new Link( tabContent, SWT.NONE );
		trModificarLink.setSize( 80, 20 );
		trModificarLink.setLocation( 730, 30 );
		trModificarLink.setText( "<a>Modificar</a>" );
		trModificarLink.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Lanzar modal modificar.
		trModificarLink.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			// tra with m shows the dialog only when exactly one row is checked, and fills it from
			// that row first.
			openParticipantDialog( "tra", "m" );
		}});
		
		// --- Link Transportista: Eliminar.
		Link trEliminarLink = new Link( tabContent, SWT.NONE );
		trEliminarLink.setSize( 80, 20 );
		trEliminarLink.setLocation( 730, 50 );
		trEliminarLink.setText( "<a>Eliminar</a>" );
		trEliminarLink.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Eliminar Transportista.
		trEliminarLink.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			// Asks for confirmation on each checked Transportista row before removing it.
			deleteCheckedRows( "tra" );
		}});
		
		// --- Tabla Transportistas.
		transportTable = new Table( tabContent, SWT.BORDER | SWT.CHECK );		
		// SWT.CHECK gives each row a check box. The checked state, not the highlighted selection,
		// marks the row that modify and delete act on.
		transportTable.setBounds( 10, 5, 710, 65 );
		transportTable.setHeaderVisible( true );
		transportTable.setLinesVisible( true );
		transportTable.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Deseleccionar los otros registros.
		transportTable.addSelectionListener( new SelectionListener() {
			TableItem item = null;
			public void widgetDefaultSelected( SelectionEvent evt ) {}
			public void widgetSelected( SelectionEvent evt ) {
				
				item = (TableItem)evt.item;	
				for( int i = 0; i < transportTable.getItemCount(); i++ ) {
					
					transportTable.getItem( i ).setChecked( false );
				}
				// Re-checks the clicked item after the loop above cleared it, so the click always
				// ends with that row checked.
				item.setChecked( true );
			}
		});
		// --- Columna Valor Id.
		TableColumn transportColumn;
		// Column indexes follow creation order, 0 to 5, and match the setText and getText indexes
		// used for rows.
		transportColumn = new TableColumn( transportTable, SWT.LEFT );
		transportColumn.setText( "Valor Id" );
		transportColumn.setWidth( 90 );
		// --- Columna Tipo Id.
		transportColumn = new TableColumn( transportTable, SWT.LEFT );
		transportColumn.setText( "Tipo Id" );
		transportColumn.setWidth( 50 );
		// --- Columna Nación Id.
		transportColumn = new TableColumn( transportTable, SWT.LEFT );
		transportColumn.setText( "Nación Id" );
		transportColumn.setWidth( 60 );
		// --- Columna Nombre.
		transportColumn = new TableColumn( transportTable, SWT.LEFT );
		transportColumn.setText( "Nombre" );
		transportColumn.setWidth( 180 );
		// --- Columna Direccion.
		transportColumn = new TableColumn( transportTable, SWT.LEFT );
		transportColumn.setText( "Dirección" );
		transportColumn.setWidth( 260 );
		// --- Columna Codigo de Pais.
		transportPaisColumn = new TableColumn( transportTable, SWT.LEFT );
		transportPaisColumn.setText( "País" );
		transportPaisColumn.setWidth( 66 );
		
		
		// --- pantalla Operador Terminal.
		tabContent = new Composite( folderGroup, SWT.NONE );
		TabItem tabOperadorItem = new TabItem( folderGroup, SWT.NONE );
		tabOperadorItem.setText( "Operador Terminal" );
		tabOperadorItem.setControl( tabContent );
		
		// --- Link Operador Terminal: Agregar.
		Link otAgregarLink = new Link( tabContent, SWT.NONE );
		otAgregarLink.setSize( 80, 20 );
		otAgregarLink.setLocation( 730, 10 );
		otAgregarLink.setText( "<a>Agregar</a>" );
		otAgregarLink.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Lanzar modal agregar.
		otAgregarLink.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			// ot with i opens a dialog in which Tipo Id is disabled, Nación Id is fixed to CL, and
			// the operator is found through openSearchDialog.
			openParticipantDialog( "ot", "i" );
		}});
		
		// --- Link Operador Terminal: Modificar.
		Link otModificarLink = new Link( tabContent, SWT.NONE );
		otModificarLink.setSize( 80, 20 );
		otModificarLink.setLocation( 730, 30 );
		otModificarLink.setText( "<a>Modificar</a>" );
		otModificarLink.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Lanzar modal modificar.
		otModificarLink.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			// Modify for the checked operator row, with the same one-row rule as the Transportista
			// tab.
			openParticipantDialog( "ot", "m" );
		}});
		
		// --- Link Operador Terminal: Eliminar.
		Link otEliminarLink = new Link( tabContent, SWT.NONE );
		otEliminarLink.setSize( 80, 20 );
		otEliminarLink.setLocation( 730, 50 );
		otEliminarLink.setText( "<a>Eliminar</a>" );
		otEliminarLink.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Eliminar Operador Terminal.
		otEliminarLink.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			// Asks for confirmation on each checked operator row.
			deleteCheckedRows( "ot" );
		}});
		
		// --- Tabla Operadores Terminal.
		operatorTable = new Table( tabContent, SWT.BORDER | SWT.CHECK );		
		operatorTable.setBounds( 10, 5, 710, 65 );
		operatorTable.setHeaderVisible( true );
		operatorTable.setLinesVisible( true );
		operatorTable.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		// --- Deseleccionar los otros registros.
		operatorTable.addSelectionListener( new SelectionListener() {
			TableItem item = null;
			public void widgetDefaultSelected( SelectionEvent evt ) {}
			public void widgetSelected( SelectionEvent evt ) {
				
				item = (TableItem)evt.item;	
				for( int i = 0; i < operatorTable.getItemCount(); i++ ) {
					
					operatorTable.getItem( i ).setChecked( false );
				}
				item.setChecked( true );
			}
		});
		// --- Columna Valor Id.
		TableColumn operatorColumn;
		operatorColumn = new TableColumn( operatorTable, SWT.LEFT );
		operatorColumn.setText( "Valor Id" );
		operatorColumn.setWidth( 90 );
		// --- Columna Tipo Id.
		operatorColumn = new TableColumn( operatorTable, SWT.LEFT );
		operatorColumn.setText( "Tipo Id" );
		operatorColumn.setWidth( 50 );
		// --- Columna Nación Id.
		operatorColumn = new TableColumn( operatorTable, SWT.LEFT );
		operatorColumn.setText( "Nación Id" );
		operatorColumn.setWidth( 60 );
		// --- Columna Nombre.
		operatorColumn = new TableColumn( operatorTable, SWT.LEFT );
		operatorColumn.setText( "Nombre" );
		operatorColumn.setWidth( 180 );
		// --- Columna Direccion.
		operatorColumn = new TableColumn( operatorTable, SWT.LEFT );
		operatorColumn.setText( "Dirección" );
		operatorColumn.setWidth( 260 );
		// --- Columna Codigo de Pais.
		operatorPaisColumn = new TableColumn( operatorTable, SWT.LEFT );
		operatorPaisColumn.setText( "País" );
		// Same 66/48 width rule as the Transportista País column.
		operatorPaisColumn.setWidth( 66 );
		
		// --- se limitan todos los textFields a 255 caracteres. ------------------------------------
		emisorValorId.getTextField().setTextLimit( 255 );
		agenciaValorId.getTextField().setTextLimit( 255 );
		capitanValorId.getTextField().setTextLimit( 255 );

		emisorNombre.getTextField().setTextLimit( 255 );
		agenciaNombre.getTextField().setTextLimit( 255 );
		capitanNombre.getTextField().setTextLimit( 255 );
			
		emisorDireccion.getTextField().setTextLimit( 255 );
		agenciaDireccion.getTextField().setTextLimit( 255 );
		capitanDireccion.getTextField().setTextLimit( 255 );
		// ------------------------------------------------------------------------------------------
		
		// --- segun el modo de trabajo, se carga el emisor desde archivo o los participantes desde el documento.
		if (( mode != 2 ) && ( mode != 4 ) && ( mode != 5 ) && ( mode != 7 )) {
			
			// --- se llena la informacion del Emisor desde el archivo [conf/emisor.xml] ------------
			loadEmisorFromFile();	
		
		} else {
			
			// --- se cargan los participantes desde el contenedor del documento. -------------------
			loadParticipantsFromContainer();
		}
		// ----------------------------------------------------------------------------------------
	}
	
	
	// --- Modal para buscar Naciones o Paises.
	private void openCountrySearch( int party, final int fieldType, int selection ) {
			
		// party picks the destination (1 Emisor, 2 Agencia, 3 Capitán, 4 and 5 the participant
		// dialog) and fieldType picks nation (1) or country (2). party is copied to a final local
		// so the Aceptar listener can capture it.
		final int targetParty = party; final int targetField = fieldType;
		// tabContent is used only to reach the shared display.
		Display display = tabContent.getDisplay();
		// APPLICATION_MODAL blocks input to the application's other windows while the search is
		// open. open() below returns at once, so the result is applied from the Aceptar listener
		// and not after open.
		Shell modalShell = new Shell( display, SWT.CLOSE | SWT.APPLICATION_MODAL );
		modalShell.setSize( 300, 155 );
		// Field type 1 gives the window a nation-search title, and any other value a
		// country-search title.
		if ( fieldType == 1 ) {
			
			modalShell.setText( "Búsqueda de Nación" );
		
		} else {
			
			modalShell.setText( "Búsqueda de País" );
		}		
		// --- se centra el Shell y se establece su icono.
		CalravoUtils.centerShell( modalShell );		
		// The icon is loaded from a path relative to the working directory each time the search
		// opens. The icon and the button font are disposed together with the shell, which releases
		// their native resources.
		final Image shellImage = new Image( display, "src/img/logo_ventana_smdt_16px.gif" );
		modalShell.setImage( shellImage );
		final Font buttonFont = new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE );
		modalShell.addListener( SWT.Dispose, new Listener() { public void handleEvent( Event e ) {
			shellImage.dispose();
			buttonFont.dispose();
		}});
		
		// --- se agrega el selector de paises.
		lookupDialog = new PaisSelector( modalShell, "del Participante" );
		// selection is the row index the caller computed from the field's current code.
		lookupDialog.setSelection( selection );
		
		// --- Boton Aceptar.
		Button aceptarButton = new Button( modalShell, SWT.NONE );
		aceptarButton.setSize( 80, 25 );
		aceptarButton.setLocation( 67, 90 );
		aceptarButton.setText( "Aceptar" );
		aceptarButton.setFont( buttonFont );
		aceptarButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			
			// Copies the chosen code and name into the target fields before closing. Cerrar closes
			// without copying anything.
			applyLookupResult( targetParty, targetField );
			// close() disposes the shell, which fires the Dispose listener registered above.
			modalShell.close();
		}});
		
		// --- Boton Cerrar.
		Button cerrarButton = new Button( modalShell, SWT.NONE );
		cerrarButton.setSize( 80, 25 );
		cerrarButton.setLocation( 153, 90 );
		cerrarButton.setText( "Cerrar" );
		cerrarButton.setFont( buttonFont );
		cerrarButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			
			modalShell.close();
		}});
		
		modalShell.open();
	}
	
	
	/**
	 * Writes the code selected in lookupDialog into the nation or country field of the chosen
	 * party. Except for the Emisor and Agencia nation fields, it also puts the key in parentheses
	 * into the label beside that field. A party outside 1 to 5 changes nothing, because the switch
	 * has no default.
	 */
	private void applyLookupResult( int party, final int fieldType ) {
		
		switch ( party ) {
		
			case 1:
				// --- en la pantalla Emisor
				if ( fieldType == 1 ) {
					
					emisorNacionId.setValue( lookupDialog.getSelectedCode() );
					
				} else {
					
					emisorCodigoPais.setValue( lookupDialog.getSelectedCode() );
					emisorPaisLabel.setText( "(" + lookupDialog.getSelectedKey() + ")" );
				}			
				break;
				
			case 2:
				// --- en la pantalla Agencia.
				if ( fieldType == 1 ) {
					
					agenciaNacionId.setValue( lookupDialog.getSelectedCode() );
					
				} else {
					
					agenciaCodigoPais.setValue( lookupDialog.getSelectedCode() );
					agenciaPaisLabel.setText( "(" + lookupDialog.getSelectedKey() + ")" );
				}	
				break;
		
			case 3:
				// --- en la pantalla Capitán.			
				if ( fieldType == 1 ) {
					
					capitanNacionId.setValue( lookupDialog.getSelectedCode() );
					capitanNacionLabel.setText( "(" + lookupDialog.getSelectedKey() + ")" );
					
				} else {
					
					capitanCodigoPais.setValue( lookupDialog.getSelectedCode() );			
					capitanPaisLabel.setText( "(" + lookupDialog.getSelectedKey() + ")" );		
				}
				break;
				
			// Party 4 targets the dialog* widgets of the latest participant dialog, for both
			// Transportista and Operador Terminal.
			case 4:
				// --- en el dialog de transportista y operador.
				if ( fieldType == 1 ) {
					
					dialogNacionId.setValue( lookupDialog.getSelectedCode() );
					dialogNacionLabel.setText( "(" + lookupDialog.getSelectedKey() + ")" );
					
				} else {
					
					dialogCodigoPais.setValue( lookupDialog.getSelectedCode() );		
					dialogPaisLabel.setText( "(" + lookupDialog.getSelectedKey() + ")" );		
				}
				break;
				
			// Party 5 performs the same writes as party 4.
			case 5:
				// --- en el dialog de transportista y operador.
				if ( fieldType == 1 ) {
					
					dialogNacionId.setValue( lookupDialog.getSelectedCode() );
					dialogNacionLabel.setText( "(" + lookupDialog.getSelectedKey() + ")" );
					
				} else {
					
					dialogCodigoPais.setValue( lookupDialog.getSelectedCode() );			
					dialogPaisLabel.setText( "(" + lookupDialog.getSelectedKey() + ")" );
				}
		}
	}
	
	
	/**
	 * Builds a modal add/modify window over the shared dialog* fields. tableType tra or ot selects
	 * the table, and mode i or m selects add or modify. The String mode parameter hides the
	 * panel's int mode field inside this method.
	 */
	private void openParticipantDialog( String tableType, String mode ) {
		
		// Created fresh on every call, and the new dialog widgets replace the previous ones in the
		// fields.
		Shell modalShell = new Shell( parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL );
		modalShell.setSize( 380, 225 );
		CalravoUtils.centerShell( modalShell );
		modalShell.setImage( logoImage );
		// Disposed together with the shell, so every control below can share it.
		final Font dialogFont = new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE );
		modalShell.addListener( SWT.Dispose, new Listener() { public void handleEvent( Event e ) {
			dialogFont.dispose();
		}});
		
		// ---- se define el titulo.
		if (( tableType.equals( "tra" )) && ( mode.equals( "i" ))) { modalShell.setText( "Agregar Transportista" ); } else
		if (( tableType.equals( "tra" )) && ( mode.equals( "m" ))) { modalShell.setText( "Modificar datos del Transportista" ); } else
		if (( tableType.equals( "ot" )) && ( mode.equals( "i" ))) { modalShell.setText( "Agregar Operador de Terminal" ); }
		else if (( tableType.equals( "ot" )) && ( mode.equals( "m" ))) { modalShell.setText( "Modificar datos del Operador de Terminal" ); }	
		
		// ===== se agregan los controles a la ventana =============================================
		// --- Valor Id.
		dialogValorId = new LabeledText( modalShell );
		dialogValorId.layout( 10, 20, 55, 100 );
		dialogValorId.setLabelText( "Valor Id" );
		dialogValorId.getTextField().setTextLimit( 255 );
		// --- Tipo Id.
		dialogTipoId = new LabeledCombo( modalShell, CalravoUtils.readPropertyTokens( "tipo-id.properties" ));
		dialogTipoId.layout( 165, 20, 0, 70 );
		// Operator dialogs lock Tipo Id, and openSearchDialog selects RUT in it when an operator
		// is picked.
		if ( tableType.equals( "ot" )) { dialogTipoId.setEnabled( false ); }
		// --- lanzar modal Operador Terminal.
		if ( tableType.equals( "ot" )) {
			// Link Operador Terminal.
			Link ventanaOperadorTerminalLink = new Link( modalShell, SWT.NONE );
			ventanaOperadorTerminalLink.setSize( 100, 15 );
			ventanaOperadorTerminalLink.setLocation( 240, 20 );
			ventanaOperadorTerminalLink.setText( "<a>Buscar Op. Terminal</a>" );
			ventanaOperadorTerminalLink.setFont( dialogFont );
			// Lanzar modal Operador Terminal.
			ventanaOperadorTerminalLink.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
				// The op-term search fills this dialog's id, type, name and address. Nación Id is
				// already fixed to CL.
				openSearchDialog( dialogValorId, dialogTipoId, dialogNombre, dialogDireccion, "Operador Terminal", "op-term" );
			}});
		}
		// --- Nacion Id.
		dialogNacionId = new LabeledText( modalShell );
		dialogNacionId.layout( 10, 45, 55, 40 );
		dialogNacionId.setLabelText( "Nación Id" );
		dialogNacionId.getTextField().setTextLimit( 2 );
		// Operators are fixed to nation CL, while transport carriers may pick any nation through
		// the button beside the field.
		if ( tableType.equals( "ot" )) { dialogNacionId.setValue( "CL" ); dialogNacionId.setEditable( false ); }
		// --- boton Nación Id.
		Button emisorButton = new Button( modalShell, SWT.NONE );
		emisorButton.setSize( 40, 20 );
		emisorButton.setLocation( 108, 42 );
		emisorButton.setText( "Buscar" );
		emisorButton.setFont( dialogFont );
		// Disabled for operators, in step with the locked Nación Id.
		if ( tableType.equals( "ot" )) { emisorButton.setEnabled( false ); }
		// --- lanzar modal Nacion Id.
		emisorButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			int row = CatalogUpdater.findIndex( dialogNacionId.getValue(), "paises.properties", "-" );	
			// Party 4 with field type 1 writes into dialogNacionId and dialogNacionLabel.
			openCountrySearch( 4, 1, row );
		}});
		// --- label Nación Id.
		dialogNacionLabel = new Label( modalShell, SWT.NONE );
		dialogNacionLabel.setBounds( 155, 45, 200, 15 );
		if ( tableType.equals( "ot" )) { dialogNacionLabel.setText( "(Chile)" ); }
		dialogNacionLabel.setFont( dialogFont );
		// --- Nombre.
		dialogNombre = new LabeledText( modalShell );
		dialogNombre.layout( 10, 70, 55, 300 );
		dialogNombre.setLabelText( "Nombre" );
		dialogNombre.getTextField().setTextLimit( 255 );
		// --- Direccion.
		dialogDireccion = new LabeledText( modalShell );
		dialogDireccion.layout( 10, 95, 55, 300 );
		dialogDireccion.setLabelText( "Dirección" );
		dialogDireccion.getTextField().setTextLimit( 255 );
		// --- Codigo País.
		dialogCodigoPais = new LabeledText( modalShell );
		dialogCodigoPais.layout( 10, 120, 55, 40 );
		dialogCodigoPais.setLabelText( "País" );
		dialogCodigoPais.getTextField().setTextLimit( 2 );
		// --- boton País.
		Button paisButton = new Button( modalShell, SWT.NONE );
		paisButton.setSize( 40, 20 );
		paisButton.setLocation( 108, 117 );
		paisButton.setText( "Buscar" );
		paisButton.setFont( dialogFont );
		// --- lanzar modal País.
		paisButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			int row = CatalogUpdater.findIndex( dialogCodigoPais.getValue(), "paises.properties", "-" );
			// Party 4 with field type 2 writes into dialogCodigoPais and dialogPaisLabel.
			openCountrySearch( 4, 2, row );
		}});
		// --- label País.
		dialogPaisLabel = new Label( modalShell, SWT.NONE );
		dialogPaisLabel.setBounds( 155, 120, 200, 15 );
		dialogPaisLabel.setFont( dialogFont );
		// --- boton ACEPTAR o MODIFICAR.
		Button aceptarButton = new Button( modalShell, SWT.NONE );
		aceptarButton.setSize( 80, 25 );
		aceptarButton.setLocation( 107, 160 );
		// The same button adds in mode i and modifies in mode m, and its caption follows the mode.
		if ( mode.equals( "i" )) { aceptarButton.setText( "Aceptar" ); } else
			{ aceptarButton.setText( "Modificar" ); }
		aceptarButton.setFont( dialogFont );
		// --- pulsado boton ACEPTAR.
		aceptarButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			
			// Valor Id, Nación Id and Nombre must be non-blank after trimming, while Dirección and
			// País may stay empty. If a required field is blank, the dialog stays open with a
			// warning.
			if (( dialogValorId.getValue().trim().equals( "" )) || ( dialogNacionId.getValue().trim().equals( "" )) || ( dialogNombre.getValue().trim().equals( "" ))) {
				
				// --- mensaje de error.
				MessageBox errorEntradaMessage = new MessageBox( modalShell, SWT.ICON_WARNING | SWT.YES );
				errorEntradaMessage.setText( "Participantes" );
				errorEntradaMessage.setMessage( "Debe ingresar Valor Id, Nación Id y Nombre" );
				errorEntradaMessage.open();
			
			} else {
				
				// --- validar RUT.
				if (( ! CalravoUtils.isValidRut( dialogValorId.getValue())) && ( dialogTipoId.getValue().equals( "RUT" )) ) {
					
					// The RUT check applies only when Tipo Id is RUT, and other id types are
					// accepted as typed. An invalid RUT keeps the dialog open.
					MessageBox rutInvalidoMsg = new MessageBox( modalShell, SWT.ICON_WARNING | SWT.YES );
					rutInvalidoMsg.setText( "Participantes" );
					if ( tableType.equals( "tra" )) {
						
						rutInvalidoMsg.setMessage( "El Rut del Transportista es Inválido" );
					
					} else {
						
						rutInvalidoMsg.setMessage( "El Rut del Operador de Terminal es Inválido" );
					}					
					rutInvalidoMsg.open();
				
				} else {
					
					// --- se determina si es para agregar o modificar el participante.
					if ( mode.equals( "i" )) {
						
						// Adds the row, clears the inputs and closes the dialog.
						addParticipantRow( modalShell, tableType );
					
					} else {
						
						// --- mensaje de advertencia.
						MessageBox modificarMessage = new MessageBox( modalShell, SWT.YES | SWT.NO | SWT.ICON_QUESTION );
						// Modify asks for a yes/no confirmation. Answering No leaves the dialog
						// open with the edits not yet written.
						modificarMessage.setText( "Modificar" );
						modificarMessage.setMessage( "¿Está seguro de Modificar el Item?" );
						// open() blocks until the box is dismissed and returns the constant of the
						// pressed button.
						int button = modificarMessage.open();
						if ( button == SWT.YES ) {
							
							// Overwrites the first checked row, which is the row loadCheckedItem
							// loaded when the dialog was prepared.
							updateParticipantRow( modalShell, tableType );
						}					
					}					
				}
			}
		}});
		
		// --- boton CANCELAR.
		Button cancelarButton = new Button( modalShell, SWT.NONE );
		cancelarButton.setSize( 80, 25 );
		cancelarButton.setLocation( 193, 160 );
		cancelarButton.setText( "Cancelar" );
		cancelarButton.setFont( dialogFont );
		// --- pulsado boton CANCELAR.
		cancelarButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			
			// Closes the dialog without touching either table.
			modalShell.close();
		}});
		
		// --- si el "mode" es para modificar se cargan los datos a la ventana ---------------------
		if ( mode.equals( "m" )) {
			
			// For modify, the dialog is filled from the single checked row before it is shown.
			// With zero or several checked rows, nothing is loaded and the unopened shell is
			// disposed after a warning.
			int items = loadCheckedItem( tableType );
			if ( items == 1 ) {
			
				modalShell.open();
			
			} else {
				
				// The warning is parented on the main panel's shell because modalShell has not
				// been opened.
				MessageBox seleccionarItemMessage = new MessageBox( parent.getShell(), SWT.ICON_WARNING | SWT.YES );
				seleccionarItemMessage.setText( "Modificar" );
				seleccionarItemMessage.setMessage( "Para Modificar debe seleccionar sólo un item" );
				seleccionarItemMessage.open();
				// Disposing the unopened shell fires its Dispose listener, which frees dialogFont.
				modalShell.dispose();
			}
		// --- si el "mode" es para agregar se abre directamente ----------------------------------
		} else { 
			
			modalShell.open(); 
		}		
	}
	
	
	/**
	 * Appends a row to the table chosen by type and copies the six dialog fields into columns 0 to
	 * 5. It then updates the row counter and the País width and closes the dialog.
	 */
	private void addParticipantRow( Shell dialog, String type ) {
		
		// --- se elige la tabla correspondiente al tipo de participante (Transportista u Operador Terminal).
		TableItem row = null;
		// Any type other than tra goes to operatorTable. Style 0 adds the item at the end of the
		// table.
		if ( type.equals( "tra" )) { row = new TableItem( transportTable, 0 ); } else { row = new TableItem( operatorTable, 0 );}
		
		row.setText( 0, dialogValorId.getValue() );
		row.setText( 1, dialogTipoId.getValue() );
		row.setText( 2, dialogNacionId.getValue() );
		row.setText( 3, dialogNombre.getValue() );
		row.setText( 4, dialogDireccion.getValue() );
		row.setText( 5, dialogCodigoPais.getValue() );
		
		if ( type.equals( "tra" )) {
			
			// Here transportCount equals the new row count, so setItemCount leaves the rows
			// unchanged and keeps the counter and the table in step. Example: with two rows,
			// adding a third gives a count of 3 and transportCount 3. The País column then narrows
			// to 48 and the counter becomes 4.
			transportTable.setItemCount( transportCount );
			// --- se ajusta el ancho de la columna "País" a 48, si hay mas de 2 transportistas.
			if ( transportCount > 2 ) { transportPaisColumn.setWidth( 48 ); } else { transportPaisColumn.setWidth( 66 ); }
			
			transportCount++;
		
		} else {
			
			// Same counter and width step for operators. For example, the first operator gives
			// operatorCount 1, width 66 and a counter of 2 afterwards.
			operatorTable.setItemCount( operatorCount );
			// --- se ajusta el ancho de la columna "País" a 48, si hay mas de 2 operadores terminales.
			if ( operatorCount > 2 ) { operatorPaisColumn.setWidth( 48 ); } else { operatorPaisColumn.setWidth( 66 ); }
			
			operatorCount++;		
		}
		
		// --- se limpian los campos de entrada.
		dialogValorId.setValue( "" );
		dialogNacionId.setValue( "" );
		dialogNombre.setValue( "" );
		dialogDireccion.setValue( "" );
		
		// --- se cierra el shell.
		dialog.close();
	}
	
	
	/**
	 * Counts the checked rows of the table chosen by type. When exactly one is checked, it copies
	 * that row's six cells into the dialog widgets and the country names into the two labels. It
	 * returns the count so openParticipantDialog can decide whether to open.
	 */
	private int loadCheckedItem( String type ) {
		
		int items = 0;
		
		// Despite its name, this holds a row. After the loops it is the first checked row whenever
		// any row is checked.
		TableItem table = null;
		
		// Any type other than tra reads operatorTable.
		if ( type.equals( "tra" )) {
			
			// --- se determina cuantos items estan "checked".
			for ( int i = 0; i < transportTable.getItemCount(); i++ ) {
				
				// The first pass only counts the checked rows.
				table = transportTable.getItem( i );
				if ( table.getChecked() ) { items++; }
			}
			
			// --- se obtiene el registro.
			for ( int i = 0; i < transportTable.getItemCount(); i++ ) {
				
				// The second pass stops at the first checked row and leaves it in table.
				table = transportTable.getItem( i );
				if ( table.getChecked() ) { break; }
			}
		
		} else {
			
			// --- se determina cuantos items estan "checked".
			for ( int i = 0; i < operatorTable.getItemCount(); i++ ) {
				
				table = operatorTable.getItem( i );
				if ( table.getChecked() ) { items++; }
			}
			
			// --- se obtiene el registro.
			for ( int i = 0; i < operatorTable.getItemCount(); i++ ) {
				
				table = operatorTable.getItem( i );
				if ( table.getChecked() ) { break; }
			}		
		}
		
		// With zero or several checked rows nothing is copied, and the dialog keeps its blank
		// state.
		if ( items == 1 ) {
		
			// --- se cargan los valores a los campos del dialog.
			dialogValorId.setValue( table.getText( 0 ));
			// Selects the combo entry whose line in tipo-id.properties matches the stored type
			// text.
			dialogTipoId.select( CalravoUtils.indexOfPropertyLine( table.getText( 1 ), "tipo-id.properties" ));
			dialogNacionId.setValue( table.getText( 2 ));
			// A blank key from PaisSelector is shown as (DESCONOCIDO). Otherwise the key appears
			// in parentheses.
			if ( ! PaisSelector.getKeyByCode( table.getText( 2 )).trim().equals( "" )) {
				
				dialogNacionLabel.setText( "(" + PaisSelector.getKeyByCode( table.getText( 2 )) + ")" );
			
			} else {
				
				dialogNacionLabel.setText( "(DESCONOCIDO)" );
			}
			
			dialogNombre.setValue( table.getText( 3 ));
			dialogDireccion.setValue( table.getText( 4 ));
			dialogCodigoPais.setValue( table.getText( 5 ));
			if ( ! PaisSelector.getKeyByCode( table.getText( 5 )).trim().equals( "" )) {
				
				dialogPaisLabel.setText( "(" + PaisSelector.getKeyByCode( table.getText( 5 )) + ")" );
			
			} else {
				
				dialogPaisLabel.setText( "(DESCONOCIDO)" );
			}
		}
		
		return items;	
	}
	
	
	/**
	 * Writes the six dialog fields back into the first checked row of the chosen table and closes
	 * the dialog. It relies on openParticipantDialog having opened only after loadCheckedItem
	 * found exactly one checked row.
	 */
	private void updateParticipantRow( Shell dialog, String type ) {
		
		// --- se elige la tabla correspondiente al tipo de participante (Transportista u Operador Terminal).
		TableItem row = null;
		if ( type.equals( "tra" )) {
				
			// --- se obtiene el registro.
			for ( int i = 0; i < transportTable.getItemCount(); i++ ) {
					
				row = transportTable.getItem( i );
				if ( row.getChecked() ) { break; }
			}
		
		} else {
				
			// --- se obtiene el registro.
			for ( int i = 0; i < operatorTable.getItemCount(); i++ ) {
				
				row = operatorTable.getItem( i );
				if ( row.getChecked() ) { break; }
			}		
		}		
		// --- se modifica el registro en la tabla.
		row.setText( 0, dialogValorId.getValue() );
		row.setText( 1, dialogTipoId.getValue() );
		row.setText( 2, dialogNacionId.getValue() );
		row.setText( 3, dialogNombre.getValue() );
		row.setText( 4, dialogDireccion.getValue() );
		row.setText( 5, dialogCodigoPais.getValue() );

		// --- se cierra el shell.
		dialog.close();
	}
	
	
	/**
	 * Walks the chosen table from the last row to the first, asks for confirmation on each checked
	 * row and disposes the row on Yes. The warning appears only when no row is checked at all.
	 */
	private void deleteCheckedRows( String type ) {
			
			// Set for any checked row, even if the user then answers No, so the warning below
			// appears only when nothing was checked.
			boolean itemSelected = false;
			TableItem item = null;
			
			if ( type.equals( "tra" )) {
				
				// An empty table goes straight to the warning.
				if ( transportTable.getItemCount() != 0 ) {
					
					// --- se recorren los items "checked".
					for ( int i = transportTable.getItemCount() - 1; i >= 0; i-- ) {
						
						// Going from the end keeps the indexes of the rows still to be visited
						// valid after a dispose removes a row.
						item = transportTable.getItem( i );
						if ( item.getChecked() ) {
							
							itemSelected = true;
							
							// --- se muestra advertencia para eliminar el transportista.
							MessageBox deleteTransportistaMsg = new MessageBox( parent.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION );
							deleteTransportistaMsg.setText( "Eliminar Transportista" );
							deleteTransportistaMsg.setMessage( "¿Está seguro de Eliminar el Transportista [ " + item.getText( 0 ) + " ]?" );
							int button = deleteTransportistaMsg.open();
							if ( button == SWT.YES ) {
								
								// Disposing the item removes its row from the table.
								item.dispose();
								
								// --- se ajusta el ancho de la columna "País" a 66, de acuerdo a la cantidad de transportistas.
								if ( transportTable.getItemCount() < 3 ) { transportPaisColumn.setWidth( 66 ); } else { transportPaisColumn.setWidth( 48 ); }								
								// Resyncs the counter to one more than the remaining rows.
								// Example: deleting one of four rows leaves 3, which keeps the
								// País width at 48 and sets transportCount to 4.
								transportCount = transportTable.getItemCount() + 1;
							}
						}
					}
				}			
			} else {
				
				if ( operatorTable.getItemCount() != 0 ) {
					
					// --- se recorren los items "checked".
					for ( int i = operatorTable.getItemCount() - 1; i >= 0; i-- ) {
						
						item = operatorTable.getItem( i );
						if ( item.getChecked() ) {
							
							itemSelected = true;
							
							// --- se muestra advertencia para eliminar el operador de terminal.
							MessageBox deleteOperadorMsg = new MessageBox( parent.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION );
							deleteOperadorMsg.setText( "Eliminar Operador de Terminal" );
							deleteOperadorMsg.setMessage( "¿Está seguro de Eliminar el Operador de Terminal [ " + item.getText( 0 ) + " ]?" );
							int button = deleteOperadorMsg.open();
							if ( button == SWT.YES ) {
								
								item.dispose();
								
								// --- se ajusta el ancho de la columna "País" a 66, de acuerdo a la cantidad de operadores terminal.
								if ( operatorTable.getItemCount() < 3 ) { operatorPaisColumn.setWidth( 66 ); } else { operatorPaisColumn.setWidth( 48 ); }								
								// Same resync for operators. For example, deleting the only
								// operator leaves 0 rows, sets the width to 66 and sets
								// operatorCount to 1.
								operatorCount = operatorTable.getItemCount() + 1;
							}
						}
					}
				}
			}
			
			// --- si no se encuentra una seleccion, se muestra advertencia.
			if ( ! itemSelected ) {
				
				// Parented on the panel's shell because no dialog is involved.
				MessageBox eliminarItemMessage = new MessageBox( parent.getShell(), SWT.ICON_WARNING | SWT.YES );
				eliminarItemMessage.setText( "Eliminar" );
				eliminarItemMessage.setMessage( "Para Eliminar debe seleccionar un item" );
				eliminarItemMessage.open();
			}		
	}
	
	
	/**
	 * Fills the Emisor tab from conf/emisor.xml under the current directory, using the JAXB
	 * package galrivel.emisor.schema. Any failure is only printed, and the fields keep their
	 * buildLayout defaults, including Nación Id "CL".
	 */
	private void loadEmisorFromFile() {
		
		try {
			
			// The context is built from a package name, so the classes JAXB finds in that package
			// decide what can be unmarshalled. A failure here lands in the catch below.
			JAXBContext jcDeclare = JAXBContext.newInstance( "galrivel.emisor.schema" );		
			Unmarshaller unmarshaller = jcDeclare.createUnmarshaller();
			
			File xmlEmisor = new File( CalravoUtils.getCurrentDirectory() + "/conf/emisor.xml" );
			if ( ! xmlEmisor.exists()) {
				
				xmlEmisor = new File( CalravoUtils.getCurrentDirectory() + "/conf/emisor.xml" );
			}
			// A missing file makes FileInputStream throw FileNotFoundException, which the catch
			// prints.
			FileInputStream emisorStream = new FileInputStream( CalravoUtils.getCurrentDirectory() + "/conf/emisor.xml" );
			galrivel.emisor.schema.Documento documentoEmisor;
			// The finally block closes the stream whether or not unmarshalling succeeds.
			try {
				documentoEmisor = (galrivel.emisor.schema.Documento)unmarshaller.unmarshal( emisorStream );
			} finally {
				emisorStream.close();
			}
			// The Emisor fields are filled only when the Observacion element is absent. Otherwise
			// the file is read but nothing is shown.
			if ( documentoEmisor.getObservacion() == null ) {
				
				// The index of the stored type's line in tipo-id.properties selects the combo
				// entry.
				this.emisorTipoId.select( CalravoUtils.indexOfPropertyLine( documentoEmisor.getTipoId(), "tipo-id.properties" ));
				
				// The nation label follows the stored code and replaces the default (Chile) text.
				this.emisorNacionId.setValue( documentoEmisor.getNacionalidad() );
				if ( ! PaisSelector.getKeyByCode( documentoEmisor.getNacionalidad()).trim().equals( "" )) {
					
					emisorNacionLabel.setText( "(" + PaisSelector.getKeyByCode( documentoEmisor.getNacionalidad()) + ")" );
				
				} else {
					
					emisorNacionLabel.setText( "(DESCONOCIDO)" );
				}
				
				this.emisorValorId.setValue( documentoEmisor.getValorId() );
				this.emisorNombre.setValue( documentoEmisor.getNombre() );
				// Dirección is written only when non-empty, so otherwise the field keeps its blank
				// default.
				if (( documentoEmisor.getDireccion() != null ) && ( ! documentoEmisor.getDireccion().equals( "" ))) {
					
					this.emisorDireccion.setValue( documentoEmisor.getDireccion() );
				}
				
				this.emisorCodigoPais.setValue( documentoEmisor.getCodPais() );
				// A blank PaisSelector key shows (DESCONOCIDO) instead of a country name.
				if ( ! PaisSelector.getKeyByCode( documentoEmisor.getCodPais()).trim().equals( "" )) {
					
					emisorPaisLabel.setText( "(" + PaisSelector.getKeyByCode( documentoEmisor.getCodPais()) + ")" );
				
				} else {
					
					emisorPaisLabel.setText( "(DESCONOCIDO)" );
				}
			}			
		
		} catch ( Exception ex ) {
			
			ex.printStackTrace();
		}		
	}
	
	
	/**
	 * Opens a modal OperatorPicker of the given type. On Aceptar it writes the picked id, name and
	 * address into the target widgets and always selects RUT in the type combo.
	 */
	private void openSearchDialog( LabeledText valor, LabeledCombo tipo, LabeledText nombre, LabeledText direccion, String title, String type ) {
		
		// Copied to final locals so the Aceptar listener can capture them. The listener writes
		// into whichever widgets the caller passed, either the Agencia tab or the current
		// participant dialog.
		final LabeledText valorId = valor;
		final LabeledCombo tipoId = tipo;
		final LabeledText nombreId = nombre;
		final LabeledText direccionId = direccion;
		
		Shell modalShell = new Shell( parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL );
		modalShell.setSize( 400, 155 );
		CalravoUtils.centerShell( modalShell );
		modalShell.setText( "Búsqueda de " + title );					
		modalShell.setImage( logoImage );
			
		// --- se agrega el selector de operadores.
		final OperatorPicker picker = new OperatorPicker( modalShell, type );
			
		// --- Boton Aceptar.
		Button aceptarButton = new Button( modalShell, SWT.NONE );
		aceptarButton.setSize( 80, 25 );
		aceptarButton.setLocation( 117, 90 );
		aceptarButton.setText( "Aceptar" );
		aceptarButton.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		aceptarButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			
			// --- se cargan los valores de OperatorPicker a los campos correspondientes.
			valorId.setValue( picker.getSelectedId() );
			// The type is always set to RUT, whatever entry was picked.
			tipoId.select( CalravoUtils.indexOfPropertyLine( "RUT", "tipo-id.properties" ));
			nombreId.setValue( picker.getSelectedName() );
			direccionId.setValue( picker.getSelectedAddress() );
				
			modalShell.close();
		}});
			
		// --- Boton Cerrar.
		Button cerrarButton = new Button( modalShell, SWT.NONE );
		cerrarButton.setSize( 80, 25 );
		cerrarButton.setLocation( 203, 90 );
		cerrarButton.setText( "Cerrar" );
		cerrarButton.setFont( new Font( parent.getDisplay(), "Tahoma", 8, SWT.NONE ));
		cerrarButton.addListener( SWT.Selection, new Listener() { public void handleEvent( Event e ) {
			
			modalShell.close();
		}});			
		// open() returns at once, and the target fields change only when Aceptar fires.
		modalShell.open();
	}
	
	
	/**
	 * Reads each item of the Participaciones container and routes it by its nombre attribute. EMI,
	 * AGN and CAPTN overwrite the matching tab's fields, TRA and OT append table rows, and any
	 * other name is ignored.
	 */
	private void loadParticipantsFromContainer() {
		
		try {
			
			// Without a Participaciones container, every field keeps its buildLayout default.
			if ( documentData.existContainer( "Participaciones" )) {
				
				// --- se crea el enumeracion de elementos del Contenedor, en caso que exista.
				@SuppressWarnings("rawtypes")
				Enumeration itemsParticipantes = documentData.getContainer( "Participaciones" ).getItems();
				while ( itemsParticipantes.hasMoreElements()) {
					
					// --- se crea el item.
					ContainerItem itemParticipante = (ContainerItem)itemsParticipantes.nextElement();		
					// Attribute keys read below are nombre, valor-id, tipo-id, nacion-id and
					// nombres, plus the optional direccion and codigo-pais.
					Properties prop = itemParticipante.getAttributes();
					
					// An item without a nombre attribute throws here, and the catch prints it, so
					// the items after it are not loaded. If a fixed role such as EMI appears
					// twice, the later item's values win.
					if ( prop.get( "nombre" ).equals( "EMI" )) {
						
						emisorValorId.setValue( (String)prop.get( "valor-id" ));
						emisorTipoId.select( CalravoUtils.indexOfPropertyLine( (String)prop.get( "tipo-id" ), "tipo-id.properties" ));
						emisorNacionId.setValue( (String)prop.get( "nacion-id" ));
						emisorNombre.setValue( (String)prop.get( "nombres" ));
						// Optional attributes are written only when present, so an absent one
						// leaves the field's default.
						if ( prop.containsKey( "direccion" )) { emisorDireccion.setValue( (String)prop.get( "direccion" )); }
						if ( prop.containsKey( "codigo-pais" )) {
							
							emisorCodigoPais.setValue( (String)prop.get( "codigo-pais" ));
							if ( ! PaisSelector.getKeyByCode( (String)prop.get( "codigo-pais" )).trim().equals( "" )) {
								
								emisorPaisLabel.setText( "(" + PaisSelector.getKeyByCode( (String)prop.get( "codigo-pais" )) + ")" );
							
							} else {
								
								emisorPaisLabel.setText( "(DESCONOCIDO)" );
							}
						}
					
					} else if ( prop.get( "nombre" ).equals( "AGN" )) {
						
						agenciaValorId.setValue( (String)prop.get( "valor-id" ));
						agenciaTipoId.select( CalravoUtils.indexOfPropertyLine( (String)prop.get( "tipo-id" ), "tipo-id.properties" ));
						agenciaNacionId.setValue( (String)prop.get( "nacion-id" ));
						agenciaNombre.setValue( (String)prop.get( "nombres" ));
						if ( prop.containsKey( "direccion" )) { agenciaDireccion.setValue( (String)prop.get( "direccion" )); }
						if ( prop.containsKey( "codigo-pais" )) {
							
							agenciaCodigoPais.setValue( (String)prop.get( "codigo-pais" ));
							if ( ! PaisSelector.getKeyByCode( (String)prop.get( "codigo-pais" )).trim().equals( "" )) {
								
								agenciaPaisLabel.setText( "(" + PaisSelector.getKeyByCode( (String)prop.get( "codigo-pais" )) + ")" );
							
							} else {
								
								agenciaPaisLabel.setText( "(DESCONOCIDO)" );
							}
						}
					
					} else if ( prop.get( "nombre" ).equals( "CAPTN" )) {
						
						capitanValorId.setValue( (String)prop.get( "valor-id" ));
						capitanTipoId.select( CalravoUtils.indexOfPropertyLine( (String)prop.get( "tipo-id" ), "tipo-id.properties" ));
						capitanNacionId.setValue( (String)prop.get( "nacion-id" ));
						// Only the Capitán tab refreshes its nation label from the stored
						// nacion-id. The Emisor and Agencia nation labels keep (Chile).
						if ( ! PaisSelector.getKeyByCode( (String)prop.get( "nacion-id" )).trim().equals( "" )) {
							
							capitanNacionLabel.setText( "(" + PaisSelector.getKeyByCode( (String)prop.get( "nacion-id" )) + ")" );
						
						} else {
							
							capitanNacionLabel.setText( "(DESCONOCIDO)" );
						}
						
						capitanNombre.setValue( (String)prop.get( "nombres" ));
						if ( prop.containsKey( "direccion" )) { capitanDireccion.setValue( (String)prop.get( "direccion" )); }
						if ( prop.containsKey( "codigo-pais" )) {
							
							capitanCodigoPais.setValue( (String)prop.get( "codigo-pais" ));
							if ( ! PaisSelector.getKeyByCode( (String)prop.get( "codigo-pais" )).trim().equals( "" )) {
								
								capitanPaisLabel.setText( "(" + PaisSelector.getKeyByCode( (String)prop.get( "codigo-pais" )) + ")" );
							
							} else {
								
								capitanPaisLabel.setText( "(DESCONOCIDO)" );
							}
						}
						
					} else if ( prop.get( "nombre" ).equals( "TRA" )) {
						
						// Values are copied without a RUT check, and saveParticipants formats and
						// validates them later.
						TableItem tableItem = new TableItem( transportTable, 0 );
						tableItem.setText( 0, (String)prop.get( "valor-id" ));
						tableItem.setText( 1, (String)prop.get( "tipo-id" ));
						tableItem.setText( 2, (String)prop.get( "nacion-id" ));
						tableItem.setText( 3, (String)prop.get( "nombres" ));
						if ( prop.containsKey( "direccion" )) { tableItem.setText( 4, (String)prop.get( "direccion" )); }
						if ( prop.containsKey( "codigo-pais" )) { tableItem.setText( 5, (String)prop.get( "codigo-pais" )); }
						
						// Same counter and width step as addParticipantRow, so a loaded document
						// leaves transportCount at one more than its rows.
						transportTable.setItemCount( transportCount );
						
						// --- se ajusta el ancho de la columna "País" a 48, de acuerdo a la cantidad de tranportistas.
						if ( transportCount > 2 ) { transportPaisColumn.setWidth( 48 ); } else { transportPaisColumn.setWidth( 66 ); }
						
						transportCount++;
					
					} else if ( prop.get( "nombre" ).equals( "OT" )) {
						
						TableItem tableItem = new TableItem( operatorTable, 0 );
						tableItem.setText( 0, (String)prop.get( "valor-id" ));
						tableItem.setText( 1, (String)prop.get( "tipo-id" ));
						tableItem.setText( 2, (String)prop.get( "nacion-id" ));
						tableItem.setText( 3, (String)prop.get( "nombres" ));
						if ( prop.containsKey( "direccion" )) { tableItem.setText( 4, (String)prop.get( "direccion" )); }
						if ( prop.containsKey( "codigo-pais" )) { tableItem.setText( 5, (String)prop.get( "codigo-pais" )); }
						
						// Same counter and width step for the operator rows.
						operatorTable.setItemCount( operatorCount );
						
						// --- se ajusta el ancho de la columna "País" a 48, de acuerdo a la cantidad de operadores terminal.
						if ( operatorCount > 2 ) { operatorPaisColumn.setWidth( 48 ); } else { operatorPaisColumn.setWidth( 66 ); }
						
						operatorCount++;
					}					
				}				
			}
		
		} catch ( Exception ex ) {
			
			// Failures are only printed, and the fields loaded before the failure keep their
			// values.
			ex.printStackTrace();
		}		
	}
	
	
	/**
	 * Builds a fresh ParticipacionesType from the five tabs and sets it on the document only when
	 * Emisor and Agencia are complete and no RUT fails. It returns 1 in that case and 0 otherwise,
	 * after showing the matching error boxes.
	 */
	public int saveParticipants() {
		
		// ---------- PARTICIPANTES ----------------------------------------------------------
		ObjectFactory doctoFactory = new ObjectFactory();
		// Return value. It becomes 1 only when the document is updated.
		int errors = 0;
		// 0 when no required party is missing, 1 for a missing Emisor and 2 for a missing Agencia.
		int error = 0;
		// Counts passes of the do-while. The body runs once: the loop ends either by break or by
		// the end test, which fails with flag at 1 and error at 0.
		int flag = 0;
		// Names of the parties whose RUT failed, in the order they were checked. One error box is
		// shown per entry, repeats included.
		Vector errorRutName = new Vector();
		
		try {
			
			// Built fresh on each save, so the document's previous Participaciones are replaced as
			// a whole, not merged.
			DocumentoType.ParticipacionesType participaciones = doctoFactory.createDocumentoTypeParticipacionesType();
			
			// --- se ejecuta una sola vez; el break permite salir ante un participante incompleto.
			do {
				
				// --- bandera.
				flag++;
				
				// --- Emisor.
				if (( emisorValorId.getValue().trim().equals( "" ))
					|| ( emisorNacionId.getValue().trim().equals( "" ))
					|| ( emisorNombre.getValue().trim().equals( "" ))
					|| ( emisorTipoId.getValue().trim().equals( "" ))) {
					
					// Missing Emisor data stops the save before any other party is read, and the
					// error box after the loop reports it.
					error = 1;				
					break;
					
				} else {
					
					// --- se crea el Participante Emisor.
					DocumentoType.ParticipacionesType.ParticipacionType participanteEmisor = doctoFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
					// Optional País and Dirección are set only when non-blank, so blank inputs
					// leave those elements unset.
					if ( ! emisorCodigoPais.getValue().trim().equals( "" )) { participanteEmisor.setCodigoPais( emisorCodigoPais.getValue().trim()); }
					if ( ! emisorDireccion.getValue().trim().equals( "" )) { participanteEmisor.setDireccion( emisorDireccion.getValue().trim()); }
					participanteEmisor.setNacionId( emisorNacionId.getValue().trim());
					// Role code stored in nombre. loadParticipantsFromContainer matches the same
					// codes when it reads participants back.
					participanteEmisor.setNombre( "EMI" );
					participanteEmisor.setNombres( emisorNombre.getValue().trim());
					participanteEmisor.setTipoId( emisorTipoId.getValue().trim());
					participanteEmisor.setValorId( emisorValorId.getValue().trim());
					
					// --- se agrega el Emisor a la lista de Participaciones.
					participaciones.getParticipacion().add( participanteEmisor );
					
					// --- si tiene RUT, se formatea y se valida.
					if (( ! emisorValorId.getValue().trim().equals( "" )) && ( emisorTipoId.getValue().equals( "RUT" ))) {
						
						// The formatted RUT is written back into the field before validation, so
						// the user sees it reformatted even when the save fails.
						emisorValorId.getTextField().setText( CalravoUtils.formatRut( emisorValorId.getValue().trim()));
						if ( ! CalravoUtils.isValidRut( emisorValorId.getValue())) {
							
							// --- se almacena el nombre del campo que presenta error en el RUT.
							errorRutName.add( "Emisor" );
						}
					}
				}				
				

				// --- Agencia.
				if (( agenciaValorId.getValue().trim().equals( "" ))
					|| ( agenciaNacionId.getValue().trim().equals( "" ))
					|| ( agenciaNombre.getValue().trim().equals( "" ))
					|| ( agenciaTipoId.getValue().trim().equals( "" ))) {
					
					// Missing Agencia data stops the save after the Emisor was read but before the
					// Capitán and the tables, and nothing is attached to the document.
					error = 2;				
					break;
					
				} else {
					
					// --- se crea el Participante Agencia.
					DocumentoType.ParticipacionesType.ParticipacionType participanteAgencia = doctoFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
					if ( ! agenciaCodigoPais.getValue().trim().equals( "" )) { participanteAgencia.setCodigoPais( agenciaCodigoPais.getValue().trim()); }
					if ( ! agenciaDireccion.getValue().trim().equals( "" )) { participanteAgencia.setDireccion( agenciaDireccion.getValue().trim()); }
					participanteAgencia.setNacionId( agenciaNacionId.getValue().trim());
					participanteAgencia.setNombre( "AGN" );
					participanteAgencia.setNombres( agenciaNombre.getValue().trim());
					participanteAgencia.setTipoId( agenciaTipoId.getValue().trim());
					participanteAgencia.setValorId( agenciaValorId.getValue().trim());
					
					// --- se agrega la Agencia a la lista de Participaciones.
					participaciones.getParticipacion().add( participanteAgencia );
										
					// --- si tiene RUT, se formatea y se valida.
					if (( ! agenciaValorId.getValue().trim().equals( "" )) && ( agenciaTipoId.getValue().equals( "RUT" ))) {
						
						agenciaValorId.getTextField().setText( CalravoUtils.formatRut( agenciaValorId.getValue().trim()));
						if ( ! CalravoUtils.isValidRut( agenciaValorId.getValue())) { 
							
							// --- se almacena el nombre del campo que presenta error en el RUT.
							errorRutName.add( "Agencia" );
						}
					}
				}
				

				// --- Capitan.
				// ---- solo se ingresa el Capitan si los campos Valor Id, Nación Id, Nombre y Tipo Id no estan vacios.
				if (( capitanValorId.getValue().trim().equals( "" ))
					|| ( capitanNacionId.getValue().trim().equals( "" ))
					|| ( capitanNombre.getValue().trim().equals( "" ))
					|| ( capitanTipoId.getValue().trim().equals( "" ))) {
					
					// ---- no hacer nada.
					
				} else {
					
					// --- se crea el Participante Capitan.
					DocumentoType.ParticipacionesType.ParticipacionType participanteCapitan = doctoFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
					// The Capitán is optional. It is written only when Valor Id, Nación Id, Nombre
					// and Tipo Id are all non-blank, and is skipped without a message otherwise.
					if ( ! capitanCodigoPais.getValue().trim().equals( "" )) { participanteCapitan.setCodigoPais( capitanCodigoPais.getValue().trim()); }
					if ( ! capitanDireccion.getValue().trim().equals( "" )) { participanteCapitan.setDireccion( capitanDireccion.getValue().trim()); }
					participanteCapitan.setNacionId( capitanNacionId.getValue().trim());
					participanteCapitan.setNombre( "CAPTN" );
					participanteCapitan.setNombres( capitanNombre.getValue().trim());
					participanteCapitan.setTipoId( capitanTipoId.getValue().trim());
					participanteCapitan.setValorId( capitanValorId.getValue().trim());
					
					// --- se agrega el Capitan a la lista de Participaciones.
					participaciones.getParticipacion().add( participanteCapitan );	
										
					// --- si tiene RUT, se formatea y se valida.
					if (( ! capitanValorId.getValue().trim().equals( "" )) && ( capitanTipoId.getValue().equals( "RUT" ))) {
						
						capitanValorId.getTextField().setText( CalravoUtils.formatRut( capitanValorId.getValue().trim()));
						if ( ! CalravoUtils.isValidRut( capitanValorId.getValue())) { 
							
							// --- se almacena el nombre del campo que presenta error en el RUT.
							errorRutName.add( "Capitán" );
						}
					}
				}			
				
				
				// --- se obtienen los transportistas de la tabla "transportTable"
				if ( transportTable.getItemCount() > 0 ) {
					
					// Every Transportista row becomes a TRA participation, in table order, with
					// the columns mapped as 0 Valor Id, 1 Tipo Id, 2 Nación Id, 3 Nombre, 4
					// Dirección and 5 País.
					for ( int i = 0; i < transportTable.getItemCount(); i++ ) {
						
						// --- se crea el Participante Transportista.
						DocumentoType.ParticipacionesType.ParticipacionType participanteTransportista = doctoFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
					
						TableItem table = transportTable.getItem( i );
						if ( ! table.getText( 5 ).trim().equals( "" )) { participanteTransportista.setCodigoPais( table.getText( 5 ).trim()); }
						if ( ! table.getText( 4 ).trim().equals( "" )) { participanteTransportista.setDireccion( table.getText( 4 ).trim()); }
						participanteTransportista.setNacionId( table.getText( 2 ).trim());
						participanteTransportista.setNombre( "TRA" );
						participanteTransportista.setNombres( table.getText( 3 ).trim());
						participanteTransportista.setTipoId( table.getText( 1 ).trim());
						participanteTransportista.setValorId( table.getText( 0 ).trim());
						
						// --- se agrega el Transportista a la lista de Participaciones.
						participaciones.getParticipacion().add( participanteTransportista );
						
						// --- si tiene RUT, se formatea y se valida.
						if (( ! table.getText( 0 ).trim().equals( "" )) && ( table.getText( 1 ).equals( "RUT" ))) {
							
							// The row's Valor Id cell is rewritten with the formatted RUT before
							// the check.
							table.setText( 0, CalravoUtils.formatRut( table.getText( 0 ).trim()));
							if ( ! CalravoUtils.isValidRut( table.getText( 0 ))) {
								
								// --- se almacena el nombre del campo que presenta error en el RUT.
								errorRutName.add( "Transportista" );
							}
						}
					}				
				}
				
				
				// --- se obtienen los operadores terminal de la tabla "operatorTable"
				if ( operatorTable.getItemCount() > 0 ) {
					
					// Every operator row becomes an OT participation, with the same column
					// mapping.
					for ( int i = 0; i < operatorTable.getItemCount(); i++ ) {
						
						// --- se crea el Participante Operador Terminal.
						DocumentoType.ParticipacionesType.ParticipacionType participanteOperador = doctoFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
					
						TableItem table = operatorTable.getItem( i );
						if ( ! table.getText( 5 ).trim().equals( "" )) { participanteOperador.setCodigoPais( table.getText( 5 ).trim()); }
						if ( ! table.getText( 4 ).trim().equals( "" )) { participanteOperador.setDireccion( table.getText( 4 ).trim()); }
						participanteOperador.setNacionId( table.getText( 2 ).trim());
						participanteOperador.setNombre( "OT" );
						participanteOperador.setNombres( table.getText( 3 ).trim());
						participanteOperador.setTipoId( table.getText( 1 ).trim());
						participanteOperador.setValorId( table.getText( 0 ).trim());
								
						// --- se agrega el Operador a la lista de Participaciones.
						participaciones.getParticipacion().add( participanteOperador );
						
						// --- si tiene RUT, se formatea y se valida.
						if (( ! table.getText( 0 ).trim().equals( "" )) && ( table.getText( 1 ).equals( "RUT" ))) {
							
							table.setText( 0, CalravoUtils.formatRut( table.getText( 0 ).trim()));
							if ( ! CalravoUtils.isValidRut( table.getText( 0 ))) {
								
								// --- se almacena el nombre del campo que presenta error en el RUT.
								errorRutName.add( "Operador Terminal" );
							}
						}
					}				
				}
				// --------------------------------------------------------------------------------------
				
								
				if ( errorRutName.isEmpty()) {
					
					// Only a save with no invalid RUT attaches the participations to the document.
					// Example: with Emisor and Agencia complete and one Transportista whose RUT is
					// invalid, errorRutName holds Transportista. One error box appears, the
					// document is unchanged and the method returns 0.
					document.setParticipaciones( participaciones );
					errors = 1;
					
				} else {
					
					// Shows one error box per failed party, and each open() blocks until the box
					// is dismissed.
					for ( int i = 0; i < errorRutName.size(); i++ ) {
						
						// --- mensaje de error, se muestra el nombre del participante con el RUT con problemas.
						MessageBox errorRutMessage = new MessageBox( parent.getShell(), SWT.ICON_ERROR | SWT.YES );
						errorRutMessage.setText( "Participantes" );
						errorRutMessage.setMessage( "El Rut de " + errorRutName.get( i ) + " es Inválido" );
						errorRutMessage.open();
					}
				}		
			
			} while (( flag < 1 ) || ( error > 0 ));
			
			
			// --- se revisa que el Emisor o la Agencia esten completos.
			if ( error != 0 ) {
						
				// Shown only when the loop broke on a missing Emisor (1) or a missing Agencia (2).
				MessageBox errorMessage = new MessageBox( parent.getShell(), SWT.ICON_ERROR | SWT.YES );
				errorMessage.setText( "Participantes" );
				
				// --- mensaje de error específico.
				switch ( error ) {
				
					case 1:
						errorMessage.setMessage( "Debe ingresar datos de Emisor" );
						break;
					
					case 2:
						errorMessage.setMessage( "Debe ingresar datos de Agencia" );
						break;

				} 
							
				errorMessage.open();
			}

		} catch ( Exception ex ) {
			
			// Any exception from the factory or the widgets ends up here. A generic error box is
			// shown and the method then returns its errors value.
			ex.printStackTrace();
			
			MessageBox errorMessage = new MessageBox( parent.getShell(), SWT.ICON_ERROR | SWT.YES );
			errorMessage.setText( "Participantes" );
			errorMessage.setMessage( "Error en el ingreso de datos" );
			errorMessage.open();
		}		
		
		// Callers get 1 when the participations were stored, and 0 for a missing Emisor or Agencia
		// or an invalid RUT.
		return errors;
	}
}
