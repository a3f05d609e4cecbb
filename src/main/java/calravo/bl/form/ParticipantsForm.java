/*
 * Builds an SWT group of eight tabs where the participants of a B/L document are entered, then
 * checks them and writes them into the Documento. The constructor stores its arguments and calls
 * buildUi. buildUi creates each tab's widgets, wires verify, selection and link listeners, and
 * then fills the form from the documentWrapper's Participaciones container or from
 * conf/emisor.xml, depending on mode. Nation, comuna and linked-participant lookups open modal
 * shells whose Aceptar buttons write results back into the tab; the nation lookup hands its result
 * to applyLookupResult through the shared searchDialog field. saveParticipants reads every widget,
 * stops with a message at the first failed rule, and replaces the document's participaciones only
 * when everything passes. The loading flag lets text set by code pass the verify listeners, and
 * the static Embarcador widgets let clearEmbarcador and resetEmbarcador work without an instance.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.Documento;
import bl.schema.DocumentoType;
import bl.schema.ObjectFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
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

import calravo.locacion.ComunaManager;
import calravo.locacion.PaisSelector;
import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.OperatorPicker;
import calravo.form.widgets.CalravoUtils;

/**
 * One instance owns one Participantes group. buildUi assigns every widget field during
 * construction, so all other methods expect those fields to be non-null; the static Embarcador
 * fields are the exception, since the next form built replaces them.
 */
public class ParticipantsForm {

    /**
     * Container that receives the group. It also supplies the Display used for every Tahoma font
     * and the shell that owns every MessageBox this form opens.
     */
    private Composite parent;

    /**
     * Initial bounds of the group. Nothing in this class changes these four values from 0, so the
     * group has no visible size until the owner calls setBounds.
     */
    private int boundsX = 0;
    private int boundsY = 0;
    private int boundsWidth = 0;
    private int boundsHeight = 0;

    /* Emisor */
    private LabeledText emisorValorId;
    /**
     * Every Emisor control is made read-only or disabled in buildUi, so Emisor data enters the
     * form only through loadEmisorFromXml.
     */
    private LabeledCombo emisorTipoId;
    private LabeledText emisorNombre;
    private LabeledText emisorNacion;
    private Label emisorPaisLabel;

    /* Almacenista */
    private LabeledText almValorId;
    /**
     * Almacenista is the only participant with a Cod. Almacén field. Its nation lookup accepts
     * only CL in applyLookupResult.
     */
    private LabeledCombo almTipoId;
    private LabeledText almNombre;
    private LabeledText almNacion;
    private Label almPaisLabel;
    private LabeledText almCodigo;

    /* Representante */
    private LabeledText repValorId;
    /**
     * The Representante and Emisor BL tabs each have a Limpiar link. It calls clearParticipant to
     * unlock what a linked search locked.
     */
    private LabeledCombo repTipoId;
    private LabeledText repNombre;
    private LabeledText repNacion;
    private Label repPaisLabel;

    /* Emisor B/L */
    private LabeledText emidoValorId;
    private LabeledCombo emidoTipoId;
    private LabeledText emidoNombre;
    private LabeledText emidoNacion;
    private Label emidoPaisLabel;

    /* Embarcador */
    private LabeledText embValorId;
    /**
     * Static, like embNacion, embPaisLabel and embBuscarButton. Each buildUi overwrites them, so
     * clearEmbarcador and resetEmbarcador always act on the widgets of the most recently built
     * form.
     */
    private static LabeledCombo embTipoId;
    private LabeledText embNombre;
    private static LabeledText embNacion;
    private static Label embPaisLabel;
    private LabeledText embCorreo;
    private LabeledText embDireccion;
    private LabeledText embTelefono;
    private LabeledText embComuna;
    private Label embComunaLabel;

    /**
     * While this is true, the Nombre, Dirección and Comuna verify listeners accept any change.
     * buildUi raises it around loadParticipantsFromContainer, and the comuna Aceptar handler
     * raises it around its setText, so that text set by code is not filtered like typed keys.
     */
    private boolean loading = false;

    /* Consignatario */
    private LabeledText consValorId;
    /**
     * saveParticipants limits the Consignatario's Tipo Id to RUT or NIT unless sentido is S. It
     * limits the Nación Id to CL or BO unless sentido is S or TR.
     */
    private LabeledCombo consTipoId;
    private LabeledText consNombre;
    private LabeledText consNacion;
    private Label consPaisLabel;
    private LabeledText consCorreo;
    private LabeledText consDireccion;
    private LabeledText consTelefono;
    private LabeledText consComuna;
    private Label consComunaLabel;

    /* Notify */
    private LabeledText notiValorId;
    /**
     * Notify and Notify2 both read tipo-id-noti.properties, and saveParticipants treats both as
     * optional.
     */
    private LabeledCombo notiTipoId;
    private LabeledText notiNombre;
    private LabeledText notiNacion;
    private Label notiPaisLabel;
    private LabeledText notiCorreo;
    private LabeledText notiDireccion;
    private LabeledText notiTelefono;
    private LabeledText notiComuna;
    private Label notiComunaLabel;

    /* Notify2 */
    private LabeledText noti2ValorId;
    private LabeledCombo noti2TipoId;
    private LabeledText noti2Nombre;
    private LabeledText noti2Nacion;
    private Label noti2PaisLabel;
    private LabeledText noti2Correo;
    private LabeledText noti2Direccion;
    private LabeledText noti2Telefono;
    private LabeledText noti2Comuna;
    private Label noti2ComunaLabel;

    /**
     * buildUi points this at the tab Composite it is filling. Afterwards it refers to the last
     * tab, Notify2, and serves only as the source of the Display for the comuna and nation shells.
     */
    private Composite currentTab;
    /**
     * The PaisSelector of the most recently opened nation shell. applyLookupResult reads its
     * selected code and key when Aceptar is pressed, so a new nation search replaces the one
     * applyLookupResult will read.
     */
    private PaisSelector searchDialog;
    /**
     * Target of saveParticipants. The sentido de operación in its OpTransporte decides which
     * participants are required.
     */
    private Documento documento;
    /**
     * Drives loading and presets: modes 2, 4, 5 and 7 load from the wrapper, mode 1 presets
     * Almacenista as RUT and CL, and modes 4 and 5 keep the Emisor Valor Id and Buscar locked.
     */
    private int mode;
    /**
     * Source of the Participaciones container that loadParticipantsFromContainer reads at
     * construction.
     */
    private documentWrapper wrapper;
    private Group group;
    private Button almBuscarButton;
    private static Button embBuscarButton;
    /**
     * Window icon for the linked-participant search shells. The nation and comuna shells load
     * their own image from disk instead.
     */
    private Image logo;
    /**
     * Font for the group title only. Every other widget gets its own new 8-point Tahoma font.
     */
    private Font font;
	private static LabeledCombo spareTipoIdCombo;

    /**
     * Constructor de la clase.
     * @param parent Composite padre.
     */
    public ParticipantsForm(Composite parent, Documento documento,
            int mode, documentWrapper w, Image logo, Font font) {
        // All six fields must be set before buildUi runs, because it reads parent, font and mode
        // and, through the loaders, wrapper.
        this.parent = parent;
        this.documento = documento;
        this.mode = mode;
        this.wrapper = w;
        this.logo = logo;
        this.font = font;

        // Builds the whole widget tree and fills it here, so the form is ready to use as soon as
        // the constructor returns.
        buildUi();
    }

    /**
     * Establece las coordenadas de la ventana compuesta.
     * @param x Coordenada X de la ventana.
     * @param y Coordenada Y de la ventana.
     * @param w Ancho de la ventana.
     * @param h Alto de la ventana.
     */
    public void setBounds(int x, int y, int w, int h) {
        // Replaces the zero-size bounds the group got in buildUi. The TabFolder inside keeps its
        // fixed 792 by 120 area at offset (10, 20) whatever size is given.
        group.setBounds(new Rectangle(x, y, w, h));
    }

    /**
     * Construye la ventana con el formulario de participantes.
     */
    private void buildUi() {
        // Builds the tabs in a fixed order: Emisor, Almacenista, Representante, Emisor BL,
        // Embarcador, Consignatario, Notify, Notify2. Each step reuses currentTab and tabItem for
        // a new Composite and TabItem, so a widget belongs to whichever tab was created just
        // before it.
        group = new Group(parent, SWT.NONE);
        group.setBounds(new Rectangle(boundsX, boundsY, boundsWidth, boundsHeight));
        group.setText("Participantes");
        group.setFont(font);

        TabFolder tabFolder = new TabFolder(group, SWT.NONE);
        tabFolder.setBounds(new Rectangle(10, 20, 792, 120));
        // Each TabItem and control gets its own new 8-point Tahoma font from the parent's Display.
        tabFolder.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        currentTab = new Composite(tabFolder, SWT.NONE);

        TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText("Emisor");
        tabItem.setControl(currentTab);

        emisorValorId = new LabeledText(currentTab);
        emisorValorId.layout(40, 20, 55, 100);
        emisorValorId.setLabelText("Valor Id");
        // 255 characters is the text limit on every Valor Id, Nombre, Correo, Dirección, Teléfono
        // and Comuna field in this form.
        emisorValorId.getTextField().setTextLimit(255);

        // Emisor Valor Id is read-only from the start; loadEmisorFromXml is the only path that
        // fills it.
        emisorValorId.setEditable(false);

        // Fills the options from tipo-id-bl.properties through CalravoUtils.readPropertyTokens.
        // The combo is disabled, so the Emisor type can change only when loadEmisorFromXml selects
        // an index.
        emisorTipoId = new LabeledCombo(currentTab, CalravoUtils.readPropertyTokens("tipo-id-bl.properties"));
        emisorTipoId.layout(195, 20, 0, 70);
        emisorTipoId.setEnabled(false);

        emisorNacion = new LabeledText(currentTab);
        emisorNacion.layout(40, 45, 55, 40);
        emisorNacion.setLabelText("Nación Id");
        // Every Nación Id field is limited to two characters, matching codes such as CL and BO
        // that the rest of the form compares against.
        emisorNacion.getTextField().setTextLimit(2);
        // Defaults are BO and (Bolivia). loadEmisorFromXml overwrites both only when emisor.xml
        // yields data; otherwise they stay as the Emisor's nation.
        emisorNacion.setText("BO");
        emisorNacion.setEditable(false);

        //Button a través del cual se buscan las naciones.
        Button emisorBuscarButton = new Button(currentTab, SWT.NONE);
        emisorBuscarButton.setSize(40, 20);
        emisorBuscarButton.setLocation(138, 42);
        emisorBuscarButton.setText("Buscar");
        emisorBuscarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        // This button is created disabled and has no listener, so the Emisor tab never opens a
        // nation search.
        emisorBuscarButton.setEnabled(false);

        //Si se escoge una nación, esta etiqueta debiera cambiar su texto.
        emisorPaisLabel = new Label(currentTab, SWT.NONE);
        emisorPaisLabel.setBounds(185, 45, 140, 15);
        emisorPaisLabel.setText("(Bolivia)");
        emisorPaisLabel.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        emisorNombre = new LabeledText(currentTab);
        emisorNombre.layout(345, 20, 45, 250);
        emisorNombre.setLabelText("Nombre");
        emisorNombre.getTextField().setTextLimit(255);
        emisorNombre.setEditable(false);

        // In modes 4 and 5 the Emisor Valor Id and Buscar button are disabled here as well,
        // leaving them locked for those modes.
        if (mode == 4 || mode == 5) {
            emisorValorId.setEditable(false);
            emisorBuscarButton.setEnabled(false);
        }

        currentTab = new Composite(tabFolder, SWT.NONE);

        tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText("Almacenista");
        tabItem.setControl(currentTab);

        almValorId = new LabeledText(currentTab);
        almValorId.layout(40, 20, 55, 100);
        almValorId.setLabelText("Valor Id");
        almValorId.getTextField().setTextLimit(255);

        // Almacenista takes its Tipo Id options from tipo-id-alm.properties. Mode 1 and the
        // container loaders select from the same file.
        almTipoId = new LabeledCombo(currentTab, CalravoUtils.readPropertyTokens("tipo-id-alm.properties"));
        almTipoId.layout(195, 20, 0, 70);

        almNacion = new LabeledText(currentTab);
        almNacion.layout(40, 45, 55, 40);
        almNacion.setLabelText("Nación Id");
        almNacion.getTextField().setTextLimit(2);

        almBuscarButton = new Button(currentTab, SWT.NONE);
        almBuscarButton.setSize(40, 20);
        almBuscarButton.setLocation(138, 42);
        almBuscarButton.setText("Buscar");
        almBuscarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        almBuscarButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Always opens with the index CatalogUpdater.findIndex gives for CL preselected,
                // whatever the field holds. Target 2 routes the result to the Almacenista widgets,
                // where only CL is accepted.
                openNacionSearch(2, 1, CatalogUpdater.findIndex("CL", "paises.properties", "-"));
            }
        });

        //Si se escoge una nación, esta etiqueta debiera cambiar su texto.
        almPaisLabel = new Label(currentTab, SWT.NONE);
        almPaisLabel.setBounds(185, 45, 100, 15);
        almPaisLabel.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        almNombre = new LabeledText(currentTab);
        almNombre.layout(315, 20, 75, 250);
        almNombre.setLabelText("Nombre");
        almNombre.getTextField().setTextLimit(255);
        // The same filter is attached to the Nombre field of every tab except Emisor. Its earlier
        // tests set doit, but the final character test below decides the result.
        almNombre.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Assume we don't allow it.
                e.doit = false;
                // Get the character typed from the keyboard.
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isLetterOrDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
                // Net effect of this listener: a change is rejected only when its typed character
                // is one of # $ % ¿ ? = ¡ ! * ~ ^ ' +. Letters, digits, spaces, other punctuation,
                // pasted text and deletions all pass, whether or not loading is set.
                if (e.character == '#' || e.character == '$' || e.character == '%'
                        || e.character == '¿' || e.character == '?' || e.character == '='
                        || e.character == '¡' || e.character == '!' || e.character == '*'
                        || e.character == '~' || e.character == '^' || e.character == '\''
                        || e.character == '+') {
                    e.doit = false;

                } else {
                    e.doit = true;
                }
            }
        });

        // Cod. Almacén has no verify listener. saveParticipants requires it whenever Almacenista
        // has a Valor Id.
        almCodigo = new LabeledText(currentTab);
        almCodigo.layout(315, 45, 75, 50);
        almCodigo.setLabelText("Cod. Almacén");
        almCodigo.getTextField().setTextLimit(255);

        // Mode 1 presets Almacenista to the RUT line of tipo-id-alm.properties and to nación CL
        // with label (Chile). In other modes the fields stay blank unless the container loader
        // fills them.
        if (mode == 1) {
            almTipoId.select(CalravoUtils.indexOfPropertyLine("RUT", "tipo-id-alm.properties"));
            almNacion.setText("CL");
            almPaisLabel.setText("(Chile)");
        }

        // The link fills Valor Id, Tipo Id, Nombre, Nación and Cod. Almacén from the picked
        // operator and then locks them. The Almacenista tab has no Limpiar link to unlock them
        // again.
        Link almLink = new Link(currentTab, SWT.NONE);
        almLink.setSize(100, 15);
        almLink.setLocation(680, 58);
        almLink.setText("<a>Buscar Almacenista</a>");
        almLink.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        almLink.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                // The alm key makes openLinkedParticipantSearch also write and lock almCodigo, the
                // sixth target.
                openLinkedParticipantSearch(almValorId, almTipoId, almNombre,
                        almNacion, almPaisLabel, almCodigo, "Almacenista",
                        "alm", "tipo-id-alm.properties");
            }
        });

        currentTab = new Composite(tabFolder, SWT.NONE);

        tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText("Representante");
        tabItem.setControl(currentTab);

        repValorId = new LabeledText(currentTab);
        repValorId.layout(40, 20, 55, 100);
        repValorId.setLabelText("Valor Id");
        repValorId.getTextField().setTextLimit(255);

        // Representante options come from tipo-id-rep.properties, the same file the linked search
        // uses to find the RUT line.
        repTipoId = new LabeledCombo(currentTab, CalravoUtils.readPropertyTokens("tipo-id-rep.properties"));
        repTipoId.layout(195, 20, 0, 70);
        // Selecting RUT sets nación CL and label (Chile); selecting NIT sets BO and (Bolivia); any
        // other choice leaves nación untouched. repNacion and repPaisLabel are assigned only a few
        // lines below, which works because the listener runs only on user selection after buildUi
        // has finished.
        repTipoId.getCombo().addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                if (repTipoId.getText().equals("RUT")) {
                    repNacion.setText("CL");
                    repPaisLabel.setText("(Chile)");

                } else if (repTipoId.getText().equals("NIT")) {
                    repNacion.setText("BO");
                    repPaisLabel.setText("(Bolivia)");                  
                }
            }
        });

        // Typed nation codes are not checked against the nation list here; only saveParticipants,
        // through checkNacionTipoId, and the lookup's rules look at them.
        repNacion = new LabeledText(currentTab);
        repNacion.layout(40, 45, 55, 40);
        repNacion.setLabelText("Nación Id");
        repNacion.getTextField().setTextLimit(2);

        //Button a través del cual se buscan las naciones.
        Button repBuscarButton = new Button(currentTab, SWT.NONE);
        repBuscarButton.setSize(40, 20);
        repBuscarButton.setLocation(138, 42);
        repBuscarButton.setText("Buscar");
        repBuscarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        repBuscarButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Also opens preselected on CL regardless of the field. For target 3,
                // applyLookupResult accepts only CL or BO and warns otherwise.
                openNacionSearch(3, 1, CatalogUpdater.findIndex("CL", "paises.properties", "-"));
            }
        });

        //Si se escoge una nación, esta etiqueta debiera cambiar su texto.
        repPaisLabel = new Label(currentTab, SWT.NONE);
        repPaisLabel.setBounds(185, 45, 250, 15);
        repPaisLabel.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        repNombre = new LabeledText(currentTab);
        repNombre.layout(345, 20, 45, 250);
        repNombre.setLabelText("Nombre");
        repNombre.getTextField().setTextLimit(255);
        // Same filter as the Almacenista Nombre: only the listed special characters are refused.
        repNombre.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                e.doit = false;
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isLetterOrDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
                if (e.character == '#' || e.character == '$' || e.character == '%'
                        || e.character == '¿' || e.character == '?' || e.character == '='
                        || e.character == '¡' || e.character == '!' || e.character == '*'
                        || e.character == '~' || e.character == '^' || e.character == '\''
                        || e.character == '+') {
                    e.doit = false;

                } else {
                    e.doit = true;
                }
            }
        });

        Link linkBuscarRep = new Link(currentTab, SWT.NONE);
        linkBuscarRep.setSize(120, 15);
        linkBuscarRep.setLocation(665, 45);
        linkBuscarRep.setText("<a>Buscar Representante</a>");
        linkBuscarRep.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        linkBuscarRep.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                // Passes null for Cod. Almacén. openLinkedParticipantSearch touches that argument
                // only when the key is alm, so null is accepted for rep.
                openLinkedParticipantSearch(repValorId, repTipoId, repNombre,
                		repNacion, repPaisLabel, null, "Representante",
                        "rep", "tipo-id-rep.properties");
            }
        });

        Link linkLimpiarRep = new Link(currentTab, SWT.NONE);
        linkLimpiarRep.setSize(120, 15);
        linkLimpiarRep.setLocation(665, 68);
        linkLimpiarRep.setText("<a>Limpiar Representante</a>");
        linkLimpiarRep.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        linkLimpiarRep.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                // Empties and unlocks exactly what the linked search filled and locked, plus the
                // country label, so the user can type a Representante by hand again.
                clearParticipant(repValorId, repTipoId, repNacion,
                        repPaisLabel, repNombre, "REP");
            }
        });

        currentTab = new Composite(tabFolder, SWT.NONE);

        tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText("Emisor BL");
        tabItem.setControl(currentTab);

        emidoValorId = new LabeledText(currentTab);
        emidoValorId.layout(40, 20, 55, 100);
        emidoValorId.setLabelText("Valor Id");
        emidoValorId.getTextField().setTextLimit(255);

        // Emisor BL options come from tipo-id-emido.properties. The combo behaves like the
        // Representante one: RUT forces CL and NIT forces BO.
        emidoTipoId = new LabeledCombo(currentTab, CalravoUtils.readPropertyTokens("tipo-id-emido.properties"));
        emidoTipoId.layout(195, 20, 0, 70);
        emidoTipoId.getCombo().addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                if (emidoTipoId.getText().equals("RUT")) {
                    emidoNacion.setText("CL");
                    emidoPaisLabel.setText("(Chile)");

                } else if (emidoTipoId.getText().equals("NIT")) {
                    emidoNacion.setText("BO");
                    emidoPaisLabel.setText("(Bolivia)");                  
                }
            }
        });

        emidoNacion = new LabeledText(currentTab);
        emidoNacion.layout(40, 45, 55, 40);
        emidoNacion.setLabelText("Nación Id");
        emidoNacion.getTextField().setTextLimit(2);

        //Button a través del cual se buscan las naciones.
        Button emidoBuscarButton = new Button(currentTab, SWT.NONE);
        emidoBuscarButton.setSize(40, 20);
        emidoBuscarButton.setLocation(138, 42);
        emidoBuscarButton.setText("Buscar");
        emidoBuscarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        emidoBuscarButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Unlike Almacenista and Representante, the preselection follows the current
                // nación text, so the dialog reopens on whatever code the field holds.
                openNacionSearch(4, 1, CatalogUpdater.findIndex(emidoNacion.getText(),
                        "paises.properties", "-"));
            }
        });

        //Si se escoge una nación, esta etiqueta debiera cambiar su texto.
        emidoPaisLabel = new Label(currentTab, SWT.NONE);
        emidoPaisLabel.setBounds(185, 45, 250, 15);
        emidoPaisLabel.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        emidoNombre = new LabeledText(currentTab);
        emidoNombre.layout(345, 20, 45, 250);
        emidoNombre.setLabelText("Nombre");
        emidoNombre.getTextField().setTextLimit(255);
        // Same special-character filter as the other Nombre fields.
        emidoNombre.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                e.doit = false;
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isLetterOrDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
                if (e.character == '#' || e.character == '$' || e.character == '%'
                        || e.character == '¿' || e.character == '?' || e.character == '='
                        || e.character == '¡' || e.character == '!' || e.character == '*'
                        || e.character == '~' || e.character == '^' || e.character == '\''
                        || e.character == '+') {
                    e.doit = false;

                } else {
                    e.doit = true;
                }
            }
        });

        Link linkBuscarEmidoBl = new Link(currentTab, SWT.NONE);
        linkBuscarEmidoBl.setSize(100, 15);
        linkBuscarEmidoBl.setLocation(690, 45);
        linkBuscarEmidoBl.setText("<a>Buscar Emisor BL</a>");
        linkBuscarEmidoBl.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        linkBuscarEmidoBl.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                // Uses the emi-bl key for the picker and passes null as the Cod. Almacén target,
                // which is never read for that key.
                openLinkedParticipantSearch(emidoValorId, emidoTipoId, emidoNombre,
                		emidoNacion, emidoPaisLabel, null, "Emisor BL",
                        "emi-bl", "tipo-id-emido.properties");
            }
        });

        Link linkLimpiarEmidoBl = new Link(currentTab, SWT.NONE);
        linkLimpiarEmidoBl.setSize(120, 15);
        linkLimpiarEmidoBl.setLocation(690, 68);
        linkLimpiarEmidoBl.setText("<a>Limpiar Emisor BL</a>");
        linkLimpiarEmidoBl.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        linkLimpiarEmidoBl.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                // Unlocks the Emisor BL fields that a linked search left read-only and clears
                // them.
                clearParticipant(emidoValorId, emidoTipoId, emidoNacion,
                        emidoPaisLabel, emidoNombre, "EMI-BL");
            }
        });

        currentTab = new Composite(tabFolder, SWT.NONE);

        tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText("Embarcador");
        tabItem.setControl(currentTab);

        // Embarcador, Consignatario, Notify and Notify2 use a shifted layout with a third row for
        // Comuna, and they add Correo, Dirección and Teléfono.
        embValorId = new LabeledText(currentTab);
        embValorId.layout(20, 20, 55, 100);
        embValorId.setLabelText("Valor Id");
        embValorId.getTextField().setTextLimit(255);

        // Assigns the static combo. From here on, clearEmbarcador and resetEmbarcador act on this
        // form's Embarcador.
        embTipoId = new LabeledCombo(currentTab, CalravoUtils.readPropertyTokens("tipo-id-emb.properties"));
        embTipoId.layout(175, 20, 0, 50);
        // Same RUT to CL and NIT to BO mapping as the other tabs. resetEmbarcador also selects
        // RUT, but a call to select does not raise this Selection listener, which is why that
        // method sets CL and (Chile) itself.
        embTipoId.getCombo().addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                if (embTipoId.getText().equals("RUT")) {
                    embNacion.setText("CL");
                    embPaisLabel.setText("(Chile)");

                } else if (embTipoId.getText().equals("NIT")) {
                    embNacion.setText("BO");
                    embPaisLabel.setText("(Bolivia)");                  
                }
            }
        });

        embNombre = new LabeledText(currentTab);
        embNombre.layout(250, 20, 45, 250);
        embNombre.setLabelText("Nombre");
        embNombre.getTextField().setTextLimit(255);
        // Same special-character filter as the other Nombre fields.
        embNombre.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                e.doit = false;
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isLetterOrDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
                if (e.character == '#' || e.character == '$' || e.character == '%'
                        || e.character == '¿' || e.character == '?' || e.character == '='
                        || e.character == '¡' || e.character == '!' || e.character == '*'
                        || e.character == '~' || e.character == '^' || e.character == '\''
                        || e.character == '+') {
                    e.doit = false;

                } else {
                    e.doit = true;
                }
            }
        });

        embCorreo = new LabeledText(currentTab);
        embCorreo.layout(565, 20, 45, 150);
        embCorreo.setLabelText("Correo");
        embCorreo.getTextField().setTextLimit(255);

        // Static like embTipoId. clearEmbarcador and resetEmbarcador switch it between editable
        // and read-only.
        embNacion = new LabeledText(currentTab);
        embNacion.layout(20, 45, 55, 40);
        embNacion.setLabelText("Nación Id");
        embNacion.getTextField().setTextLimit(2);

        //Button a través del cual se buscan las naciones.
        embBuscarButton = new Button(currentTab, SWT.NONE);
        embBuscarButton.setSize(40, 20);
        embBuscarButton.setLocation(118, 42);
        embBuscarButton.setText("Buscar");
        embBuscarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        embBuscarButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Target 5 routes the chosen nation to embNacion and embPaisLabel, with no
                // restriction on the code.
                openNacionSearch(5, 1, CatalogUpdater.findIndex(embNacion.getText(),
                        "paises.properties", "-"));
            }
        });

        //Si se escoge una nación, esta etiqueta debiera cambiar su texto.
        embPaisLabel = new Label(currentTab, SWT.NONE);
        embPaisLabel.setBounds(160, 45, 70, 15);
        embPaisLabel.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        embDireccion = new LabeledText(currentTab);
        embDireccion.layout(250, 45, 45, 250);
        embDireccion.setLabelText("Dirección");
        embDireccion.getTextField().setTextLimit(255);
        // This Dirección filter differs from the Nombre filter: its final test refuses only a
        // typed $, so every other change, including #, %, + and pasted text, is accepted.
        embDireccion.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Assume we don't allow it.
                e.doit = false;
                // Get the character typed from the keyboard.
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isLetterOrDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
                if (e.character == '$') {
                    e.doit = false;

                } else {
                    e.doit = true;
                }
            }
        });

        embTelefono = new LabeledText(currentTab);
        embTelefono.layout(565, 45, 45, 150);
        embTelefono.setLabelText("Teléfono");
        embTelefono.getTextField().setTextLimit(255);

        // The listener refers to embComuna and embComunaLabel, which are assigned just below. That
        // works because it runs only after buildUi has finished.
        Button embComunaButton = new Button(currentTab, SWT.NONE);
        embComunaButton.setSize(45, 20);
        embComunaButton.setLocation(247, 67);
        embComunaButton.setText("Comuna");
        embComunaButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        embComunaButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                openComunaSearch(embComuna, embComunaLabel);
            }
        });

        embComuna = new LabeledText(currentTab);
        // The label width argument is 0 and no label text is set, so the Comuna button stands in
        // as the caption.
        embComuna.layout(295, 70, 0, 50);
        embComuna.getTextField().setTextLimit(255);
        embComuna.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Assume we don't allow it.
                e.doit = false;
                // Get the character typed from the keyboard.
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    // With loading false, only a typed digit, a backspace or a change that inserts
                    // empty text (a deletion) is accepted. Text set by code must therefore run
                    // with loading set, as the comuna Aceptar handler and the container loader do.
                    if (Character.isDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
            }
        });

        //Si se escoge una comuna, esta etiqueta debiera cambiar su texto.
        embComunaLabel = new Label(currentTab, SWT.NONE);
        // Shows the comuna name in parentheses; it is filled by the comuna dialog or by
        // loadParticipantsFromContainer through ComunaManager.getNameByCode.
        embComunaLabel.setBounds(348, 70, 200, 15);

        currentTab = new Composite(tabFolder, SWT.NONE);

        tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText("Consignatario");
        tabItem.setControl(currentTab);

        consValorId = new LabeledText(currentTab);
        consValorId.layout(20, 20, 55, 100);
        consValorId.setLabelText("Valor Id");
        consValorId.getTextField().setTextLimit(255);

        // Consignatario options come from tipo-id-cons.properties. saveParticipants still limits
        // the chosen value by sentido de operación.
        consTipoId = new LabeledCombo(currentTab, CalravoUtils.readPropertyTokens("tipo-id-cons.properties"));
        consTipoId.layout(175, 20, 0, 50);
        consTipoId.getCombo().addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                if (consTipoId.getText().equals("RUT")) {
                    consNacion.setText("CL");
                    consPaisLabel.setText("(Chile)");

                } else if (consTipoId.getText().equals("NIT")) {
                    consNacion.setText("BO");
                    consPaisLabel.setText("(Bolivia)");                  
                }
            }
        });

        consNombre = new LabeledText(currentTab);
        consNombre.layout(250, 20, 45, 250);
        consNombre.setLabelText("Nombre");
        consNombre.getTextField().setTextLimit(255);
        // Same special-character filter as the other Nombre fields.
        consNombre.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                e.doit = false;
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isLetterOrDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
                if (e.character == '#' || e.character == '$' || e.character == '%'
                        || e.character == '¿' || e.character == '?' || e.character == '='
                        || e.character == '¡' || e.character == '!' || e.character == '*'
                        || e.character == '~' || e.character == '^' || e.character == '\''
                        || e.character == '+') {
                    e.doit = false;

                } else {
                    e.doit = true;
                }
            }
        });

        consCorreo = new LabeledText(currentTab);
        consCorreo.layout(565, 20, 45, 150);
        consCorreo.setLabelText("Correo");
        consCorreo.getTextField().setTextLimit(255);

        consNacion = new LabeledText(currentTab);
        consNacion.layout(20, 45, 55, 40);
        consNacion.setLabelText("Nación Id");
        consNacion.getTextField().setTextLimit(2);

        //Button a través del cual se buscan las naciones.
        Button consBuscarButton = new Button(currentTab, SWT.NONE);
        consBuscarButton.setSize(40, 20);
        consBuscarButton.setLocation(118, 42);
        consBuscarButton.setText("Buscar");
        consBuscarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        consBuscarButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Target 6 accepts any nation here. The CL-or-BO rule for Consignatario is
                // enforced only in saveParticipants, depending on sentido.
                openNacionSearch(6, 1, CatalogUpdater.findIndex(consNacion.getText(),
                        "paises.properties", "-"));
            }
        });

        //Si se escoge una nación, esta etiqueta debiera cambiar su texto.
        consPaisLabel = new Label(currentTab, SWT.NONE);
        consPaisLabel.setBounds(160, 45, 70, 15);
        consPaisLabel.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        // Unlike the Embarcador Dirección, this field has no verify listener, so a $ can be typed
        // here.
        consDireccion = new LabeledText(currentTab);
        consDireccion.layout(250, 45, 45, 250);
        consDireccion.setLabelText("Dirección");
        consDireccion.getTextField().setTextLimit(255);

        consTelefono = new LabeledText(currentTab);
        consTelefono.layout(565, 45, 45, 150);
        consTelefono.setLabelText("Teléfono");
        consTelefono.getTextField().setTextLimit(255);

        Button consComunaButton = new Button(currentTab, SWT.NONE);
        consComunaButton.setSize(45, 20);
        consComunaButton.setLocation(247, 67);
        consComunaButton.setText("Comuna");
        consComunaButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        consComunaButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                // Routes the comuna choice to the Consignatario field and label. The listener
                // resolves them when clicked, after they have been assigned below.
                openComunaSearch(consComuna, consComunaLabel);
            }
        });

        consComuna = new LabeledText(currentTab);
        consComuna.layout(295, 70, 0, 50);
        consComuna.getTextField().setTextLimit(255);
        // The same digit-only rule as the Embarcador Comuna; code must raise loading to write
        // non-digit text.
        consComuna.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Assume we don't allow it.
                e.doit = false;
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
            }
        });

        //Si se escoge una comuna, esta etiqueta debiera cambiar su texto.
        consComunaLabel = new Label(currentTab, SWT.NONE);
        consComunaLabel.setBounds(348, 70, 200, 15);

        currentTab = new Composite(tabFolder, SWT.NONE);

        tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText("Notify");
        tabItem.setControl(currentTab);

        notiValorId = new LabeledText(currentTab);
        notiValorId.layout(20, 20, 55, 100);
        notiValorId.setLabelText("Valor Id");
        notiValorId.getTextField().setTextLimit(255);

        // Notify uses tipo-id-noti.properties, which Notify2 shares.
        notiTipoId = new LabeledCombo(currentTab, CalravoUtils.readPropertyTokens("tipo-id-noti.properties"));
        notiTipoId.layout(175, 20, 0, 50);
        notiTipoId.getCombo().addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                if (notiTipoId.getText().equals("RUT")) {
                    notiNacion.setText("CL");
                    notiPaisLabel.setText("(Chile)");

                } else if (notiTipoId.getText().equals("NIT")) {
                    notiNacion.setText("BO");
                    notiPaisLabel.setText("(Bolivia)");
                }
            }
        });

        notiNombre = new LabeledText(currentTab);
        notiNombre.layout(250, 20, 45, 250);
        notiNombre.setLabelText("Nombre");
        notiNombre.getTextField().setTextLimit(255);
        // Same special-character filter as the other Nombre fields.
        notiNombre.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                e.doit = false;
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isLetterOrDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
                if (e.character == '#' || e.character == '$' || e.character == '%'
                        || e.character == '¿' || e.character == '?' || e.character == '='
                        || e.character == '¡' || e.character == '!' || e.character == '*'
                        || e.character == '~' || e.character == '^' || e.character == '\''
                        || e.character == '+') {
                    e.doit = false;

                } else {
                    e.doit = true;
                }
            }
        });

        notiCorreo = new LabeledText(currentTab);
        notiCorreo.layout(565, 20, 45, 150);
        notiCorreo.setLabelText("Correo");
        notiCorreo.getTextField().setTextLimit(255);

        notiNacion = new LabeledText(currentTab);
        notiNacion.layout(20, 45, 55, 40);
        notiNacion.setLabelText("Nación Id");
        notiNacion.getTextField().setTextLimit(2);

        //Button a través del cual se buscan las naciones.
        Button notiBuscarButton = new Button(currentTab, SWT.NONE);
        notiBuscarButton.setSize(40, 20);
        notiBuscarButton.setLocation(118, 42);
        notiBuscarButton.setText("Buscar");
        notiBuscarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        notiBuscarButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Target 7 sends the lookup result to the Notify nación and label without
                // restriction.
                openNacionSearch(7, 1, CatalogUpdater.findIndex(notiNacion.getText(),
                        "paises.properties", "-"));
            }
        });

        //Si se escoge una nación, esta etiqueta debiera cambiar su texto.
        notiPaisLabel = new Label(currentTab, SWT.NONE);
        notiPaisLabel.setBounds(160, 45, 70, 15);
        notiPaisLabel.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        notiDireccion = new LabeledText(currentTab);
        notiDireccion.layout(250, 45, 45, 250);
        notiDireccion.setLabelText("Dirección");
        notiDireccion.getTextField().setTextLimit(255);

        notiTelefono = new LabeledText(currentTab);
        notiTelefono.layout(565, 45, 45, 150);
        notiTelefono.setLabelText("Teléfono");
        notiTelefono.getTextField().setTextLimit(255);

        Button notiComunaButton = new Button(currentTab, SWT.NONE);
        notiComunaButton.setSize(45, 20);
        notiComunaButton.setLocation(247, 67);
        notiComunaButton.setText("Comuna");
        notiComunaButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        notiComunaButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                openComunaSearch(notiComuna, notiComunaLabel);
            }
        });

        notiComuna = new LabeledText(currentTab);
        notiComuna.layout(295, 70, 0, 50);
        notiComuna.getTextField().setTextLimit(255);
        // Digit-only Comuna filter again; the container loader writes here only while loading is
        // true.
        notiComuna.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Assume we don't allow it.
                e.doit = false;
                // Get the character typed from the keyboard.
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
            }
        });

        //Si se escoge una comuna, esta etiqueta debiera cambiar su texto.
        notiComunaLabel = new Label(currentTab, SWT.NONE);
        notiComunaLabel.setBounds(348, 70, 200, 15);

        currentTab = new Composite(tabFolder, SWT.NONE);

        tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText("Notify2");
        tabItem.setControl(currentTab);

        noti2ValorId = new LabeledText(currentTab);
        noti2ValorId.layout(20, 20, 55, 100);
        noti2ValorId.setLabelText("Valor Id");
        noti2ValorId.getTextField().setTextLimit(255);

        // Reads the same tipo-id-noti.properties as Notify, and loadParticipantsFromContainer uses
        // that file for NOTI2 items too, so indexes line up with this combo.
        noti2TipoId = new LabeledCombo(currentTab, CalravoUtils.readPropertyTokens("tipo-id-noti.properties"));
        noti2TipoId.layout(175, 20, 0, 50);
        noti2TipoId.getCombo().addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                if (noti2TipoId.getText().equals("RUT")) {
                    noti2Nacion.setText("CL");
                    noti2PaisLabel.setText("(Chile)");

                } else if (noti2TipoId.getText().equals("NIT")) {
                    noti2Nacion.setText("BO");
                    noti2PaisLabel.setText("(Bolivia)");
                }
            }
        });

        noti2Nombre = new LabeledText(currentTab);
        noti2Nombre.layout(250, 20, 45, 250);
        noti2Nombre.setLabelText("Nombre");
        noti2Nombre.getTextField().setTextLimit(255);
        noti2Nombre.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                e.doit = false;
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isLetterOrDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
                if (e.character == '#' || e.character == '$' || e.character == '%'
                        || e.character == '¿' || e.character == '?' || e.character == '='
                        || e.character == '¡' || e.character == '!' || e.character == '*'
                        || e.character == '~' || e.character == '^' || e.character == '\''
                        || e.character == '+') {
                    e.doit = false;

                } else {
                    e.doit = true;
                }
            }
        });

        noti2Correo = new LabeledText(currentTab);
        noti2Correo.layout(565, 20, 45, 150);
        noti2Correo.setLabelText("Correo");
        noti2Correo.getTextField().setTextLimit(255);

        noti2Nacion = new LabeledText(currentTab);
        noti2Nacion.layout(20, 45, 55, 40);
        noti2Nacion.setLabelText("Nación Id");
        noti2Nacion.getTextField().setTextLimit(2);

        //Button a través del cual se buscan las naciones.
        Button noti2BuscarButton = new Button(currentTab, SWT.NONE);
        noti2BuscarButton.setSize(40, 20);
        noti2BuscarButton.setLocation(118, 42);
        noti2BuscarButton.setText("Buscar");
        noti2BuscarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        noti2BuscarButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Target 8 is the last case in applyLookupResult and feeds noti2Nacion and
                // noti2PaisLabel.
                openNacionSearch(8, 1, CatalogUpdater.findIndex(noti2Nacion.getText(),
                        "paises.properties", "-"));
            }
        });

        //Si se escoge una nación, esta etiqueta debiera cambiar su texto.
        noti2PaisLabel = new Label(currentTab, SWT.NONE);
        noti2PaisLabel.setBounds(160, 45, 70, 15);
        noti2PaisLabel.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        noti2Direccion = new LabeledText(currentTab);
        noti2Direccion.layout(250, 45, 45, 250);
        noti2Direccion.setLabelText("Dirección");
        noti2Direccion.getTextField().setTextLimit(255);

        noti2Telefono = new LabeledText(currentTab);
        noti2Telefono.layout(565, 45, 45, 150);
        noti2Telefono.setLabelText("Teléfono");
        noti2Telefono.getTextField().setTextLimit(255);

        Button noti2ComunaButton = new Button(currentTab, SWT.NONE);
        noti2ComunaButton.setSize(45, 20);
        noti2ComunaButton.setLocation(247, 67);
        noti2ComunaButton.setText("Comuna");
        noti2ComunaButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        noti2ComunaButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                openComunaSearch(noti2Comuna, noti2ComunaLabel);
            }
        });

        noti2Comuna = new LabeledText(currentTab);
        noti2Comuna.layout(295, 70, 0, 50);
        noti2Comuna.getTextField().setTextLimit(255);
        // Same digit-only filter; loading lets the container loader write stored comuna codes.
        noti2Comuna.getTextField().addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Assume we don't allow it.
                e.doit = false;
                // Get the character typed from the keyboard.
                if (loading || (e.character == SWT.BS)) {
                    e.doit = true;
                } else {
                    if (Character.isDigit(e.character)) {
                        e.doit = true;
                    } else if (e.text.equals("")) {
                        e.doit = true;
                    }
                }
            }
        });

        //Si se escoge una comuna, esta etiqueta debiera cambiar su texto.
        noti2ComunaLabel = new Label(currentTab, SWT.NONE);
        noti2ComunaLabel.setBounds(348, 70, 200, 15);

        // Modes 2, 4, 5 and 7 read the wrapper's container with loading raised, so stored text
        // passes the verify listeners; the loader catches its own exceptions, so loading is
        // lowered afterwards. Every other mode loads only the Emisor from conf/emisor.xml.
        if (mode == 2
                || mode == 4
                || mode == 5
                || mode == 7) {
            loading = true;
            loadParticipantsFromContainer();
            loading = false;

        } else {
            loadEmisorFromXml();
        }
    }

    /**
     * Abre un diálogo a través del cual se puede seleccionar
     * una comuna, la cual se mostrará en ciertos campos.
     * @param field Campo donde poner la comuna.
     * @param label Etiqueta donde se muestra el nombre completo de la comuna.
     */
    private void openComunaSearch(final LabeledText field, final Label label) {
        // shell.open below returns at once, so this method ends before the user chooses; all
        // writing happens in the Aceptar handler.
        final Display display = currentTab.getDisplay();
        // Application-modal, so other shells of the application take no input until this one is
        // closed.
        final Shell shell = new Shell(display, SWT.CLOSE | SWT.APPLICATION_MODAL);
        shell.setSize(300, 155);
        shell.setText("Búsqueda de Comuna");
        CalravoUtils.centerShell(shell);
        // The image is read from a path relative to the working directory. The dispose listener
        // below frees it with the shell, so each open loads and releases its own copy.
        final Image shellImage = new Image(display, "src/img/logo_ventana_smdt_16px.gif");
        shell.setImage(shellImage);
        shell.addListener(SWT.Dispose, new Listener() {
            public void handleEvent(Event e) {
                shellImage.dispose();
            }
        });

        Label label1 = new Label(shell, SWT.NONE);
        label1.setBounds(10, 10, 150, 15);
        label1.setText("Seleccione la Comuna:");
        label1.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));

        //Selector de comunas.
        final ComunaManager comunaManager = new ComunaManager(shell);
        comunaManager.getSelector().layout(10, 40, 0, 275);
		
		Button AceptarButton = new Button(shell, SWT.NONE);
		AceptarButton.setSize(80, 25);
		AceptarButton.setLocation(67, 90);
		AceptarButton.setText("Aceptar");
		AceptarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
		AceptarButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// loading is raised around the write so the Comuna field's digit-only verify
				// listener does not reject the text. The field gets what getCodeByName returns for
				// getSelectedCode, and the label gets getSelectedCode in parentheses.
				loading = true;
				field.setText(comunaManager.getCodeByName(comunaManager.getSelectedCode()));
				loading = false;
				label.setText("(" + comunaManager.getSelectedCode() + ")");
				// close disposes the shell, which fires the listener that frees shellImage.
				shell.close();
			}
		});

        Button buttonClose = new Button(shell, SWT.NONE);
        buttonClose.setSize(80, 25);
        buttonClose.setLocation(153, 90);
        buttonClose.setText("Cerrar");
        buttonClose.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        buttonClose.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                shell.close();
            }
        });

        shell.open();
    }

    /**
     * Abre un cuadro de diálogo que facilita la búsqueda de
     * las naciones (o los países).
     * @param target Destino de la selección de nación. (1=Emisor,
     * 2=Almacenista, 3=Representante, 4=Emisor B/L, 5=Embarcador,
     * 6=Consignatario, 7=Notify, 8=Notify2).
     * @param type 1=Nación, otro valor=País.
     * @param selectedIndex Nación seleccionada.
     */
    private void openNacionSearch(final int target, final int type, int selectedIndex) {
    	// The Aceptar closure uses these copies of target and type to route the selection.
    	final int targetCode = target;
    	final int kindCode = type;

        Display display = currentTab.getDisplay();
        final Shell shell = new Shell(display, SWT.CLOSE | SWT.APPLICATION_MODAL);
        shell.setSize(300, 155);

        // Only the title depends on type. Every call in this class passes 1, so the shell always
        // reads Búsqueda de Nación.
        if (type == 1) {
            shell.setText("Búsqueda de Nación");

        } else {
            shell.setText("Búsqueda de País");
        }

        CalravoUtils.centerShell(shell);
        final Image shellImage = new Image(display, "src/img/logo_ventana_smdt_16px.gif");
        shell.setImage(shellImage);
        shell.addListener(SWT.Dispose, new Listener() {
            public void handleEvent(Event e) {
                shellImage.dispose();
            }
        });

        // Kept in a field rather than a local because applyLookupResult reads it from the Aceptar
        // handler.
        searchDialog = new PaisSelector(shell, "del Participante");
        // selectedIndex is whatever CatalogUpdater.findIndex returned at the caller; it is handed
        // to setSelection unchanged.
        searchDialog.setSelection(selectedIndex);

		Button AceptarButton = new Button(shell, SWT.NONE);
		AceptarButton.setSize(80, 25);
		AceptarButton.setLocation(67, 90);
		AceptarButton.setText("Aceptar");
		AceptarButton.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
		AceptarButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// The selection is applied first and the shell is closed afterwards, while the
				// selector's shell still exists.
				applyLookupResult(targetCode, kindCode);
				shell.close();
			}
		});

        Button buttonClose = new Button(shell, SWT.NONE);
        buttonClose.setSize(80, 25);
        buttonClose.setLocation(153, 90);
        buttonClose.setText("Cerrar");
        buttonClose.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        buttonClose.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                shell.close();
            }
        });

        shell.open();
    }

    /**
     * Aplica los resultados de la selección de Nación Id
     * en el formulario de participantes.
     * @param target Destino de la selección de nación. (1=Emisor,
     * 2=Almacenista, 3=Representante, 4=Emisor B/L, 5=Embarcador,
     * 6=Consignatario, 7=Notify, 8=Notify2).
     * @param type 1=Nación; otros valores no se aplican.
     */
    private void applyLookupResult(final int target, final int type) {
        // Created only when a chosen nation is rejected for Almacenista or Representante.
        MessageBox mensaje;

        // Each case writes the selected code into the Nación field and the key, in parentheses,
        // into the country label. Cases 2 and 3 first restrict the code, a type other than 1
        // changes nothing, and target values outside 1 to 8 match no case.
        switch (target) {
            case 1:
                if (type == 1) {
                    emisorNacion.setText(searchDialog.getSelectedCode());
                    emisorPaisLabel.setText("(" + searchDialog.getSelectedKey() + ")");
                }
                break;
            case 2:
                if (type == 1) {
                    // For Almacenista the trimmed code must be CL. For example, choosing BO shows
                    // the warning and leaves almNacion and almPaisLabel as they were.
                    if (searchDialog.getSelectedCode().trim().equals("CL")) {
                        almNacion.setText(searchDialog.getSelectedCode());
                        almPaisLabel.setText("(" + searchDialog.getSelectedKey() + ")");

                    } else {
                        mensaje = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
                        mensaje.setText("Participantes");
                        mensaje.setMessage("Para Almacenista, la Nación Id debe ser CL");
                        mensaje.open();
                    }
                }
                break;
            case 3:
                if (type == 1) {
                    // Representante accepts CL or BO. Any other code, for example AR, shows the
                    // warning and keeps the previous nación and label.
                    if (searchDialog.getSelectedCode().trim().equals("CL") || searchDialog.getSelectedCode().trim().equals("BO")) {
                        repNacion.setText(searchDialog.getSelectedCode());
                        repPaisLabel.setText("(" + searchDialog.getSelectedKey() + ")");

                    } else {
                        mensaje = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
                        mensaje.setText("Participantes");
                        mensaje.setMessage("Para Representante, la Nación Id debe ser CL, BO ó vacía");
                        mensaje.open();
                    }
                }
                break;
            case 4:
                if (type == 1) {
                    emidoNacion.setText(searchDialog.getSelectedCode());
                    emidoPaisLabel.setText("(" + searchDialog.getSelectedKey() + ")");
                }
                break;
            case 5:
                if (type == 1) {
                    embNacion.setText(searchDialog.getSelectedCode());
                    embPaisLabel.setText("(" + searchDialog.getSelectedKey() + ")");
                }
                break;
            case 6:
                if (type == 1) {
                    consNacion.setText(searchDialog.getSelectedCode());
                    consPaisLabel.setText("(" + searchDialog.getSelectedKey() + ")");
                }
                break;
            case 7:
                if (type == 1) {
                    notiNacion.setText(searchDialog.getSelectedCode());
                    notiPaisLabel.setText("(" + searchDialog.getSelectedKey() + ")");
                }
                break;
            case 8:
                if (type == 1) {
                    noti2Nacion.setText(searchDialog.getSelectedCode());
                    noti2PaisLabel.setText("(" + searchDialog.getSelectedKey() + ")");
                }
                break;
        }
    }

    /**
     * Carga el formulario de participantes con los datos del
     * emisor contenidos en el archivo emisor.xml.
     */
    private void loadEmisorFromXml() {
        try {
            // The JAXB context is built from the galrivel.emisor.schema package. It binds
            // emisor.xml to that package's Documento, a type separate from the bl.schema.Documento
            // held in the documento field.
            Unmarshaller unmarshaller = JAXBContext.newInstance("galrivel.emisor.schema")
                    .createUnmarshaller();

            if (!new File(CalravoUtils.getCurrentDirectory() + "/conf/emisor.xml").exists()) {
                new File(CalravoUtils.getCurrentDirectory() + "/conf/emisor.xml");
            }

            // The path is the current directory plus /conf/emisor.xml. If the file is absent, this
            // constructor throws FileNotFoundException, the catch prints it, and the Emisor tab
            // keeps its BO and (Bolivia) defaults.
            FileInputStream emisorStream = new FileInputStream(CalravoUtils.getCurrentDirectory() + "/conf/emisor.xml");
            galrivel.emisor.schema.Documento docdata;
            try {
                docdata = (galrivel.emisor.schema.Documento) unmarshaller.unmarshal(emisorStream);
            } finally {
                emisorStream.close();
            }

            // Data is applied only when observacion is null. A document with an observacion leaves
            // every Emisor widget untouched.
            if (docdata.getObservacion() == null) {
            	// Looks up the stored tipo id in tipo-id-bl.properties, the same file that filled
            	// the combo, and selects the returned index.
            	emisorTipoId.select(CalravoUtils.indexOfPropertyLine(docdata.getTipoId(),
                        "tipo-id-bl.properties"));
                emisorNacion.setText(docdata.getNacionalidad());

                // getKeyByCode is called twice, once to test for a blank key and once to build the
                // label. A blank key shows (DESCONOCIDO) while the code itself is still placed in
                // the Nación field.
                if (!PaisSelector.getKeyByCode(docdata.getNacionalidad()).trim().equals("")) {
                    emisorPaisLabel.setText("(" + PaisSelector.getKeyByCode(docdata.getNacionalidad()) + ")");

                } else {
                    emisorPaisLabel.setText("(DESCONOCIDO)");
                }

                emisorValorId.setText(docdata.getValorId());
                emisorNombre.setText(docdata.getNombre());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Abre un cuadro de diálogo que facilita la búsqueda de
     * participantes vinculados.
     * @param target1 Valor Id, siempre.
     * @param target2 Tipo Id, siempre.
     * @param target3 Nombre, siempre.
     * @param target4 Código almacén, cuando se trata de un Almacenista.
     * @param label Título del cuadro de diálogo.
     * @param key Clave del tipo de participante a buscar.
     * @param propertiesFile Archivo de propiedades del Tipo Id del participante.
     */
    private void openParticipantSearch(final LabeledText target1,
            final LabeledCombo target2, final LabeledText target3,
            final LabeledText target4, String label,
            final String key, final String propertiesFile) {
        // Same dialog as openLinkedParticipantSearch, but it neither sets the nation nor locks the
        // fields. target4 here is the Cod. Almacén field, written only when the key is alm.
        final Shell shell = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
        shell.setSize(400, 155);
        CalravoUtils.centerShell(shell);
        shell.setText("Búsqueda de " + label);
        shell.setImage(logo);

        //Lista de participantes.
        final OperatorPicker operatorPicker = new OperatorPicker(shell, key);

        Button AceptarbuttonAceptar = new Button(shell, SWT.NONE);
        AceptarbuttonAceptar.setSize(80, 25);
        AceptarbuttonAceptar.setLocation(117, 90);
        AceptarbuttonAceptar.setText("Aceptar");
        AceptarbuttonAceptar.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        AceptarbuttonAceptar.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
            	// Tipo Id is always set to the RUT line of the given properties file, whatever
            	// operator was picked.
            	target1.setText(operatorPicker.getSelectedId());
            	target2.select(CalravoUtils.indexOfPropertyLine("RUT", propertiesFile));
            	target3.setText(operatorPicker.getSelectedName());

                // The key decides whether target4 is touched, so target4 may be null for any other
                // key.
                if (key.equals("alm")) {
                    target4.setText(operatorPicker.getSelectedWarehouseCode());
                }
                shell.close();
            }
        });

        Button buttonClose = new Button(shell, SWT.NONE);
        buttonClose.setSize(80, 25);
        buttonClose.setLocation(203, 90);
        buttonClose.setText("Cerrar");
        buttonClose.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        buttonClose.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                shell.close();
            }
        });

        // Non-blocking open: the method returns right away and the Aceptar handler does the
        // writing later.
        shell.open();
    }

    /**
     * Abre un cuadro de diálogo que facilita la búsqueda de
     * participantes vinculados.
     * @param target1 Valor Id, siempre.
     * @param target2 Tipo Id, siempre.
     * @param target3 Nombre, siempre.
     * @param target4 Nación Id del participante.
     * @param target5 Etiqueta de la nación del participante.
     * @param target6 Código almacén, cuando se trata de un Almacenista.
     * @param label Título del cuadro de diálogo.
     * @param key Clave del tipo de participante a buscar.
     * @param propertiesFile Archivo de propiedades del Tipo Id del participante.
     */
    private void openLinkedParticipantSearch(final LabeledText target1,
            final LabeledCombo target2, final LabeledText target3,
            final LabeledText target4, final Label target5,
            final LabeledText target6, String label,
            final String key, final String propertiesFile) {
        // Uses the logo passed to the constructor as the window icon, so closing this shell does
        // not dispose that image.
        final Shell shell = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
        shell.setSize(400, 155);
        CalravoUtils.centerShell(shell);
        shell.setText("Búsqueda de " + label);
        shell.setImage(logo);

        //Lista de participantes.
        final OperatorPicker operatorPicker = new OperatorPicker(shell, key);

		Button AceptarbuttonAceptar = new Button(shell, SWT.NONE);
		AceptarbuttonAceptar.setSize(80, 25);
		AceptarbuttonAceptar.setLocation(117, 90);
		AceptarbuttonAceptar.setText("Aceptar");
		AceptarbuttonAceptar.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
		AceptarbuttonAceptar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// A pick always yields Tipo Id RUT, nación CL and label text Chile (without
				// parentheses), along with the operator's id and name.
				target1.setText(operatorPicker.getSelectedId());
				target2.select(CalravoUtils.indexOfPropertyLine("RUT", propertiesFile));
				target3.setText(operatorPicker.getSelectedName());
				target4.setText("CL");
				target5.setText("Chile");
				
                // target6 is read only for the alm key, which is why callers pass null for every
                // other participant.
                if (key.equals("alm")) {
                	target6.setText(operatorPicker.getSelectedWarehouseCode());
                	target6.setEditable(false);
                }

                // Locks the identifying fields after a pick. Only clearParticipant re-enables
                // them, and it is wired to the Representante and Emisor BL tabs only.
                target1.setEditable(false);
                target2.setEnabled(false);
                target3.setEditable(false);
                target4.setEditable(false);
				shell.close();
            }
        });
		

        Button buttonClose = new Button(shell, SWT.NONE);
        buttonClose.setSize(80, 25);
        buttonClose.setLocation(203, 90);
        buttonClose.setText("Cerrar");
        buttonClose.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NONE));
        buttonClose.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event arg0) {
                shell.close();
            }
        });

        shell.open();
    }

    /**
     * Habiendo abierto un XML, este método carga el formulario
     * de participantes con los datos de los mismos.
     */
    private void loadParticipantsFromContainer() {
        Properties prop;

        try {
            // With no Participaciones container the form stays as buildUi left it. Not even the
            // Emisor is loaded, because emisor.xml is read here only for an EMI item.
            if (wrapper.existContainer("Participaciones")) {
                // Each element is a ContainerItem whose attributes are a Properties object keyed
                // by attribute name, such as nombre, tipo-id or valor-id.
                Enumeration enum1 = wrapper.getContainer("Participaciones").getItems();

                while (enum1.hasMoreElements()) {
                    prop = ((ContainerItem) enum1.nextElement()).getAttributes();

                    // Dispatches on the nombre attribute. An EMI item ignores its own attributes
                    // and reloads the Emisor from conf/emisor.xml. An item without nombre makes
                    // prop.get return null, the equals call throws, and the catch ends the loop,
                    // so later items are not loaded.
                    if (prop.get("nombre").equals("EMI")) {
                        loadEmisorFromXml();

                    } else if (prop.get("nombre").equals("ALM")) {
                        // An attribute is applied only when present and non-empty, so an empty
                        // value keeps the widget's current text. ALM is stricter: a missing
                        // tipo-id selects index 0 and a missing nacion-id clears both nación and
                        // label.
                        if (prop.containsKey("tipo-id") && !prop.get("tipo-id").equals("")) {
                            almTipoId.select(CalravoUtils.indexOfPropertyLine(
                                    (String) prop.get("tipo-id"),
                                    "tipo-id-alm.properties"));

                        } else {
                            almTipoId.select(0);
                        }

                        if (prop.containsKey("valor-id") && !prop.get("valor-id").equals("")) {
                            almValorId.setText((String) prop.get("valor-id"));
                        }

                        if (prop.containsKey("nacion-id") && !prop.get("nacion-id").equals("")) {
                            almNacion.setText((String) prop.get("nacion-id"));

                            // (DESCONOCIDO) marks a nación code for which PaisSelector has no key;
                            // the raw code stays in the field.
                            if (!PaisSelector.getKeyByCode((String) prop.get("nacion-id")).trim().equals("")) {
                                almPaisLabel.setText("(" + PaisSelector.getKeyByCode(
                                        (String) prop.get("nacion-id")) + ")");

                            } else {
                                almPaisLabel.setText("(DESCONOCIDO)");
                            }
                        } else {
                            almNacion.setText("");
                            almPaisLabel.setText("");
                        }

                        if (prop.containsKey("nombres") && !prop.get("nombres").equals("")) {
                            almNombre.setText((String) prop.get("nombres"));
                        }

                        if (prop.containsKey("codigo-almacen") && !prop.get("codigo-almacen").equals("")) {
                            almCodigo.setText((String) prop.get("codigo-almacen"));
                        }

                    } else if (prop.get("nombre").equals("REP")) {
                        // For REP, unlike ALM, a missing tipo-id or nacion-id leaves the current
                        // combo and nación as they were.
                        if (prop.containsKey("tipo-id") && !prop.get("tipo-id").equals("")) {
                            repTipoId.select(CalravoUtils.indexOfPropertyLine(
                                    (String) prop.get("tipo-id"),
                                    "tipo-id-rep.properties"));
                        }

                        if (prop.containsKey("valor-id") && !prop.get("valor-id").equals("")) {
                            repValorId.setText((String) prop.get("valor-id"));
                        }

                        if (prop.containsKey("nacion-id") && !prop.get("nacion-id").equals("")) {
                            repNacion.setText((String) prop.get("nacion-id"));

                            if (!PaisSelector.getKeyByCode((String) prop.get("nacion-id")).trim().equals("")) {
                                repPaisLabel.setText("(" + PaisSelector.getKeyByCode(
                                        (String) prop.get("nacion-id")) + ")");

                            } else {
                                repPaisLabel.setText("(DESCONOCIDO)");
                            }
                        }

                        if (prop.containsKey("nombres") && !prop.get("nombres").equals("")) {
                            repNombre.setText((String) prop.get("nombres"));
                        }

                    } else if (prop.get("nombre").equals("EMIDO")) {
                        // EMIDO is the attribute value for the Emisor BL tab; saveParticipants
                        // writes the same name back.
                        if (prop.containsKey("tipo-id") && !prop.get("tipo-id").equals("")) {
                            emidoTipoId.select(CalravoUtils.indexOfPropertyLine(
                                    (String) prop.get("tipo-id"),
                                    "tipo-id-emido.properties"));
                        }

                        if (prop.containsKey("valor-id") && !prop.get("valor-id").equals("")) {
                            emidoValorId.setText((String) prop.get("valor-id"));
                        }

                        if (prop.containsKey("nacion-id") && !prop.get("nacion-id").equals("")) {
                            emidoNacion.setText((String) prop.get("nacion-id"));

                            if (!PaisSelector.getKeyByCode((String) prop.get("nacion-id")).trim().equals("")) {
                                emidoPaisLabel.setText("(" + PaisSelector.getKeyByCode(
                                        (String) prop.get("nacion-id")) + ")");

                            } else {
                                emidoPaisLabel.setText("(DESCONOCIDO)");
                            }
                        }

                        if (prop.containsKey("nombres") && !prop.get("nombres").equals("")) {
                            emidoNombre.setText((String) prop.get("nombres"));
                        }
                    } else if (prop.get("nombre").equals("EMB")) {
                        // EMB items can also carry direccion, telefono, correo-electronico and
                        // comuna, each applied under the same present-and-non-empty rule.
                        if (prop.containsKey("tipo-id") && !prop.get("tipo-id").equals("")) {
                            embTipoId.select(CalravoUtils.indexOfPropertyLine(
                                    (String) prop.get("tipo-id"),
                                    "tipo-id-emb.properties"));
                        }

                        if (prop.containsKey("valor-id") && !prop.get("valor-id").equals("")) {
                            embValorId.setText((String) prop.get("valor-id"));
                        }

                        if (prop.containsKey("nacion-id") && !prop.get("nacion-id").equals("")) {
                            embNacion.setText((String) prop.get("nacion-id"));

                            if (!PaisSelector.getKeyByCode((String) prop.get("nacion-id")).trim().equals("")) {
                                embPaisLabel.setText("(" + PaisSelector.getKeyByCode(
                                        (String) prop.get("nacion-id")) + ")");

                            } else {
                                embPaisLabel.setText("(DESCONOCIDO)");
                            }
                        }

                        if (prop.containsKey("nombres") && !prop.get("nombres").equals("")) {
                            embNombre.setText((String) prop.get("nombres"));
                        }

                        if (prop.containsKey("direccion") && !prop.get("direccion").equals("")) {
                            embDireccion.setText((String) prop.get("direccion"));
                        }

                        if (prop.containsKey("telefono") && !prop.get("telefono").equals("")) {
                            embTelefono.setText((String) prop.get("telefono"));
                        }

                        if (prop.containsKey("correo-electronico") && !prop.get("correo-electronico").equals("")) {
                            embCorreo.setText((String) prop.get("correo-electronico"));
                        }
                        
                        if (prop.containsKey("comuna") && !prop.get("comuna").equals("")) {
                            // The digit-only Comuna listener lets this pass because buildUi has
                            // raised loading around this method. The label shows, in parentheses,
                            // the name ComunaManager.getNameByCode returns.
                            embComuna.setText((String) prop.get("comuna"));
                            embComunaLabel.setText("(" + ComunaManager.getNameByCode(
                                    (String) prop.get("comuna")) + ")");
                        }

                    } else if (prop.get("nombre").equals("CONS")) {
                        // CONS mirrors EMB field for field and reads its Tipo Id index from
                        // tipo-id-cons.properties.
                        if (prop.containsKey("tipo-id") && !prop.get("tipo-id").equals("")) {
                            consTipoId.select(CalravoUtils.indexOfPropertyLine(
                                    (String) prop.get("tipo-id"),
                                    "tipo-id-cons.properties"));
                        }

                        if (prop.containsKey("valor-id") && !prop.get("valor-id").equals("")) {
                            consValorId.setText((String) prop.get("valor-id"));
                        }

                        if (prop.containsKey("nacion-id") && !prop.get("nacion-id").equals("")) {
                            consNacion.setText((String) prop.get("nacion-id"));

                            if (!PaisSelector.getKeyByCode((String) prop.get("nacion-id")).trim().equals("")) {
                                consPaisLabel.setText("(" + PaisSelector.getKeyByCode(
                                        (String) prop.get("nacion-id")) + ")");

                            } else {
                                consPaisLabel.setText("(DESCONOCIDO)");
                            }
                        }

                        if (prop.containsKey("nombres") && !prop.get("nombres").equals("")) {
                            consNombre.setText((String) prop.get("nombres"));
                        }

                        if (prop.containsKey("direccion") && !prop.get("direccion").equals("")) {
                            consDireccion.setText((String) prop.get("direccion"));
                        }

                        if (prop.containsKey("telefono") && !prop.get("telefono").equals("")) {
                            consTelefono.setText((String) prop.get("telefono"));
                        }

                        if (prop.containsKey("correo-electronico") && !prop.get("correo-electronico").equals("")) {
                            consCorreo.setText((String) prop.get("correo-electronico"));
                        }
                        
                        if (prop.containsKey("comuna") && !prop.get("comuna").equals("")) {
                            consComuna.setText((String) prop.get("comuna"));
                            consComunaLabel.setText("(" + ComunaManager.getNameByCode(
                                    (String) prop.get("comuna")) + ")");
                        }

                    } else if (prop.get("nombre").equals("NOTI")) {
                        // NOTI mirrors EMB and CONS, with indexes from tipo-id-noti.properties.
                        if (prop.containsKey("tipo-id") && !prop.get("tipo-id").equals("")) {
                            notiTipoId.select(CalravoUtils.indexOfPropertyLine(
                                    (String) prop.get("tipo-id"),
                                    "tipo-id-noti.properties"));
                        }

                        if (prop.containsKey("valor-id") && !prop.get("valor-id").equals("")) {
                            notiValorId.setText((String) prop.get("valor-id"));
                        }

                        if (prop.containsKey("nacion-id") && !prop.get("nacion-id").equals("")) {
                            notiNacion.setText((String) prop.get("nacion-id"));

                            if (!PaisSelector.getKeyByCode((String) prop.get("nacion-id")).trim().equals("")) {
                                notiPaisLabel.setText("(" + PaisSelector.getKeyByCode(
                                        (String) prop.get("nacion-id")) + ")");

                            } else {
                                notiPaisLabel.setText("(DESCONOCIDO)");
                            }
                        }

                        if (prop.containsKey("nombres") && !prop.get("nombres").equals("")) {
                            notiNombre.setText((String) prop.get("nombres"));
                        }

                        if (prop.containsKey("direccion") && !prop.get("direccion").equals("")) {
                            notiDireccion.setText((String) prop.get("direccion"));
                        }

                        if (prop.containsKey("telefono") && !prop.get("telefono").equals("")) {
                            notiTelefono.setText((String) prop.get("telefono"));
                        }

                        if (prop.containsKey("correo-electronico") && !prop.get("correo-electronico").equals("")) {
                            notiCorreo.setText((String) prop.get("correo-electronico"));
                        }
                        
                        if (prop.containsKey("comuna") && !prop.get("comuna").equals("")) {
                            notiComuna.setText((String) prop.get("comuna"));
                            notiComunaLabel.setText("(" + ComunaManager.getNameByCode(
                                    (String) prop.get("comuna")) + ")");
                        }

                    } else if (prop.get("nombre").equals("NOTI2")) {
                        // NOTI2 reads tipo-id-noti.properties as well, matching how the Notify2
                        // combo was filled.
                        if (prop.containsKey("tipo-id") && !prop.get("tipo-id").equals("")) {
                            noti2TipoId.select(CalravoUtils.indexOfPropertyLine(
                                    (String) prop.get("tipo-id"),
                                    "tipo-id-noti.properties"));
                        }

                        if (prop.containsKey("valor-id") && !prop.get("valor-id").equals("")) {
                            noti2ValorId.setText((String) prop.get("valor-id"));
                        }

                        if (prop.containsKey("nacion-id") && !prop.get("nacion-id").equals("")) {
                            noti2Nacion.setText((String) prop.get("nacion-id"));

                            if (!PaisSelector.getKeyByCode((String) prop.get("nacion-id")).trim().equals("")) {
                                noti2PaisLabel.setText("(" + PaisSelector.getKeyByCode(
                                        (String) prop.get("nacion-id")) + ")");

                            } else {
                                noti2PaisLabel.setText("(DESCONOCIDO)");
                            }
                        }

                        if (prop.containsKey("nombres") && !prop.get("nombres").equals("")) {
                            noti2Nombre.setText((String) prop.get("nombres"));
                        }

                        if (prop.containsKey("direccion") && !prop.get("direccion").equals("")) {
                            noti2Direccion.setText((String) prop.get("direccion"));
                        }

                        if (prop.containsKey("telefono") && !prop.get("telefono").equals("")) {
                            noti2Telefono.setText((String) prop.get("telefono"));
                        }

                        if (prop.containsKey("correo-electronico") && !prop.get("correo-electronico").equals("")) {
                            noti2Correo.setText((String) prop.get("correo-electronico"));
                        }
                        
                        if (prop.containsKey("comuna") && !prop.get("comuna").equals("")) {
                            noti2Comuna.setText((String) prop.get("comuna"));
                            noti2ComunaLabel.setText("(" + ComunaManager.getNameByCode(
                                    (String) prop.get("comuna")) + ")");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed only. Items processed before the failure stay applied, and
            // the caller sees no error.
            e.printStackTrace();
        }
    }

    /**
     * Habiendo abierto un XML, este método carga el formulario
     * de participaciones con los datos del Almacenista.
     */
    public void loadAlmacenistaFromContainer(documentWrapper w) {
        Properties prop;

        try {
            // Public entry point that reloads only the Almacenista tab from any wrapper, with the
            // same attribute rules as the ALM branch of loadParticipantsFromContainer. It does not
            // raise loading.
            if (w.existContainer("Participaciones")) {
                Enumeration enum1 = w.getContainer("Participaciones").getItems();

                while (enum1.hasMoreElements()) {
                    prop = ((ContainerItem) enum1.nextElement()).getAttributes();

                    // Items whose nombre is not ALM are skipped without touching any widget. A
                    // null nombre throws and is caught below.
                    if (prop.get("nombre").equals("ALM")) {
                        if (prop.containsKey("tipo-id") && !prop.get("tipo-id").equals("")) {
                            almTipoId.select(CalravoUtils.indexOfPropertyLine(
                                    (String) prop.get("tipo-id"),
                                    "tipo-id-alm.properties"));

                        } else {
                            almTipoId.select(0);
                        }

                        if (prop.containsKey("valor-id") && !prop.get("valor-id").equals("")) {
                            almValorId.setText((String) prop.get("valor-id"));
                        }

                        if (prop.containsKey("nacion-id") && !prop.get("nacion-id").equals("")) {
                            almNacion.setText((String) prop.get("nacion-id"));

                            if (!PaisSelector.getKeyByCode((String) prop.get("nacion-id")).trim().equals("")) {
                                almPaisLabel.setText("(" + PaisSelector.getKeyByCode(
                                        (String) prop.get("nacion-id")) + ")");

                            } else {
                                almPaisLabel.setText("(DESCONOCIDO)");
                            }
                        } else {
                            almNacion.setText("");
                            almPaisLabel.setText("");
                        }

                        if (prop.containsKey("nombres") && !prop.get("nombres").equals("")) {
                            almNombre.setText((String) prop.get("nombres"));
                        }

                        if (prop.containsKey("codigo-almacen") && !prop.get("codigo-almacen").equals("")) {
                            almCodigo.setText((String) prop.get("codigo-almacen"));
                        }

                        // Sólo se carga el primer Almacenista.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed only, so a partly filled Almacenista may remain.
            e.printStackTrace();
        }
    }

    /**
     * Guarda las participaciones del formulario en el documento.
     * @return El valor 1 indica que todo funcionó bien. El valor 0
     * indica lo contrario, es decir, que hubo algún error.
     */
    public int saveParticipants() {
        // result stays 0 on every early return and in the catch, so 1 means every rule passed and
        // no RUT was invalid.
        ObjectFactory factory = new ObjectFactory();
        int result = 0;
        int countMessages = 0;
        // Collects the labels of participants whose formatted RUT fails isValidRut. Checking
        // continues, so all bad RUTs are reported together at the end.
        Vector invalidRuts = new Vector();

        try {
        	// Read and trimmed first. If any link in the getOpTransporte chain is null, the
        	// NullPointerException lands in the catch, which shows the generic error and returns
        	// 0. The values S and TR relax several rules below.
        	String sentidoOperacion = documento.getOpTransporte().getOptransporte().getSentidoOperacion().trim();

            // Short-circuit &&: the first participant whose Tipo Id and Nación Id pair fails gets
            // a dialog from checkNacionTipoId and the rest are not checked. The method then skips
            // to the end and returns 0 with no further message.
            if (checkNacionTipoId("Emisor", emisorTipoId.getText(), emisorNacion.getText()) &&
                    checkNacionTipoId("Almacenista", almTipoId.getText(), almNacion.getText()) &&
                    checkNacionTipoId("Representante", repTipoId.getText(), repNacion.getText()) &&
                    checkNacionTipoId("Emisor BL", emidoTipoId.getText(), emidoNacion.getText()) &&
                    checkNacionTipoId("Embarcador", embTipoId.getText(), embNacion.getText()) &&
                    checkNacionTipoId("Consignatario", consTipoId.getText(), consNacion.getText()) &&
                    checkNacionTipoId("Notify", notiTipoId.getText(), notiNacion.getText()) &&
                    checkNacionTipoId("Notify2", noti2TipoId.getText(), noti2Nacion.getText())) {
                // Participants accumulate in a new participaciones object. The document is touched
                // only at the very end, so any early return leaves its previous participaciones in
                // place.
                DocumentoType.ParticipacionesType participaciones = factory.createDocumentoTypeParticipacionesType();
                DocumentoType.ParticipacionesType.ParticipacionType participacionEmisor, participacionAlmacenista,
                    participacionNoti, participacionRepresentante, participacionConsignatario,
                    participacionEmidoBl, participacionEmbarcador;

                //Emisor. 
                if (emisorNombre.getText().trim().equals("") && emisorValorId.getText().trim().equals("")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Debe ingresar Valor Id y Nombre de Emisor");
                    dlg.open();
                    return result;
                }

                participacionEmisor = factory.createDocumentoTypeParticipacionesTypeParticipacionType();
                participacionEmisor.setNombre("EMI");

                if (emisorValorId.getText().trim().equals("")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Debe ingresar Valor Id de Emisor");
                    dlg.open();
                    return result;
                }

                participacionEmisor.setValorId(emisorValorId.getText().trim());

                if (!emisorTipoId.getText().trim().equals("")) {
                    participacionEmisor.setTipoId(emisorTipoId.getText().trim());                      
                }

                if (!emisorNacion.getText().trim().equals("")) {
                    participacionEmisor.setNacionId(emisorNacion.getText().trim());                        
                }

                if (emisorNombre.getText().trim().equals("")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Debe ingresar Nombre de Emisor");
                    dlg.open();
                    return result;
                }

                participacionEmisor.setNombres(emisorNombre.getText().trim());
                // The Emisor's código país is always BO, whatever Nación Id the form shows.
                participacionEmisor.setCodigoPais("BO");

                if (!emisorValorId.getText().trim().equals("")) {
                	// When isChileanRut judges the Tipo Id and Nación Id to be a Chilean RUT, the
                	// on-screen Valor Id is replaced by formatRut's output, and that formatted
                	// text is what isValidRut checks. The same pattern repeats for every
                	// participant below.
                	if (CalravoUtils.isChileanRut(emisorTipoId.getText(), emisorNacion.getText())) {
    	                emisorValorId.getTextField().setText(CalravoUtils.formatRut(emisorValorId.getText().trim()));

    	                if (!CalravoUtils.isValidRut(emisorValorId.getText())) {
    	                    invalidRuts.add("Emisor");
    	                }
                	}
                }

                participaciones.getParticipacion().add(participacionEmisor);

                //Almacenista.
                if (!(almNombre.getText().trim().equals("") && almValorId.getText().trim().equals("") &&
                		almTipoId.getText().trim().equals("") && almNacion.getText().trim().equals(""))) {
                    participacionAlmacenista = factory.createDocumentoTypeParticipacionesTypeParticipacionType();
                    participacionAlmacenista.setNombre("ALM");

                    if (!almValorId.getText().trim().equals("")) {
                        participacionAlmacenista.setValorId(almValorId.getText().trim());                      
                    } else {
                    	// The nested tests make a missing Valor Id an error only when sentido is
                    	// neither S nor TR. The same pattern guards Tipo Id and Nación Id below.
                    	if (!sentidoOperacion.equals("S")) {
                    		if (!sentidoOperacion.equals("TR")) {
                    			MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    			dlg.setText("Participantes");
                    			dlg.setMessage("Debe ingresar Valor Id de Almacenista");
                    			dlg.open();
                    			return result;
                    		}
                    	}
                    }

                    if (!almTipoId.getText().trim().equals("")) {
                        participacionAlmacenista.setTipoId(almTipoId.getText().trim());                        
                    } else {
                    	if (!sentidoOperacion.equals("S")) {
                    		if (!sentidoOperacion.equals("TR")) {
                                MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                                dlg.setText("Participantes");
                                dlg.setMessage("Debe ingresar Tipo de Id de Almacenista");
                                dlg.open();
                    			return result;
                    		}
                    	}
                	}

                    if (!almNacion.getText().trim().equals("")) {
                        participacionAlmacenista.setNacionId(almNacion.getText().trim());                      
                    } else {
                    	if (!sentidoOperacion.equals("S")) {
                    		if (!sentidoOperacion.equals("TR")) {
                                MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                                dlg.setText("Participantes");
                                dlg.setMessage("Debe ingresar Nación Id de Almacenista");
                                dlg.open();
                    			return result;
                    		}
                    	}
                	}

                    // Nombre is required whatever the sentido, once any Almacenista field is
                    // filled.
                    if (almNombre.getText().trim().equals("")) { 
                        MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                        dlg.setText("Participantes");
                        dlg.setMessage("Debe ingresar, al menos, Nombre de Almacenista");
                        dlg.open();
                        return result;
                    }

                    participacionAlmacenista.setNombres(almNombre.getText().trim());

                    if (!almValorId.getText().trim().equals("")) {
                    	if (CalravoUtils.isChileanRut(almTipoId.getText(), almNacion.getText())) {
    	                    almValorId.getTextField().setText(CalravoUtils.formatRut(almValorId.getText().trim()));

    	                    if (!CalravoUtils.isValidRut(almValorId.getText())) {
    	                        invalidRuts.add("Almacenista");
    	                    }
                    	}
                    }
                    
                    //Con Valor Id, el código almacén es obligatorio.
                    if (!almValorId.getText().trim().equals("")) {
                        if (!almCodigo.getText().trim().equals("")) {
                            participacionAlmacenista.setCodigoAlmacen(almCodigo.getText().trim());
                        
                        } else {
                            MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                            dlg.setText("Participantes");
                            dlg.setMessage("Debe ingresar Cod. Almacén");
                            dlg.open();
                            return result;
                        }
                    }

                    participaciones.getParticipacion().add(participacionAlmacenista);
                } else if (!sentidoOperacion.equals("S") && !sentidoOperacion.equals("TR")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Debe ingresar datos de Almacenista");
                    dlg.open();
                    return result;
                }

                //Representante.
                if (!repNombre.getText().trim().equals("")) {
                    participacionRepresentante = factory.createDocumentoTypeParticipacionesTypeParticipacionType();
                    participacionRepresentante.setNombre("REP");

                    if (!repValorId.getText().trim().equals("")) {
                        participacionRepresentante.setValorId(repValorId.getText().trim());                      
                    } else {
                    	// Only TR excuses a missing Representante Valor Id. S does not, unlike for
                    	// Almacenista.
                    	if (!sentidoOperacion.equals("TR")) {
                            MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                            dlg.setText("Participantes");
                            dlg.setMessage("Debe ingresar Valor Id de Representante");
                            dlg.open();
                            return result;
                		}
                    }

                    // Tipo Id and Nación Id are optional for Representante and are copied only
                    // when non-empty.
                    if (!repTipoId.getText().trim().equals("")) {
                        participacionRepresentante.setTipoId(repTipoId.getText().trim());                      
                    }

                    if (!repNacion.getText().trim().equals("")) {
                        participacionRepresentante.setNacionId(repNacion.getText().trim());                        
                    }

                    if (!repNombre.getText().trim().equals("")) {
                        participacionRepresentante.setNombres(repNombre.getText().trim());                     
                    } else {
                    	if (!sentidoOperacion.equals("TR")) {
                            MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                            dlg.setText("Participantes");
                            dlg.setMessage("Debe ingresar Nombre de Representante");
                            dlg.open();
                            return result;
                		}
                    }

                    if (!repValorId.getText().trim().equals("")) {
                    	if (CalravoUtils.isChileanRut(repTipoId.getText(), repNacion.getText())) {
    	                    repValorId.getTextField().setText(CalravoUtils.formatRut(repValorId.getText().trim()));

    	                    if (!CalravoUtils.isValidRut(repValorId.getText())) {
    	                        invalidRuts.add("Representante");
    	                    }
                    	}
                    }

                    participaciones.getParticipacion().add(participacionRepresentante);

                } else {
                    if (!sentidoOperacion.equals("TR")) {
                        MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                        dlg.setText("Participantes");
                        dlg.setMessage("Debe ingresar Valor Id y Nombre de Representante");
                        dlg.open();
                        return result;
                	}
                }

                //Emisor B/L. 
                if (emidoNombre.getText().trim().equals("")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Debe ingresar, al menos, Nombre de Emisor BL");
                    dlg.open();
                    return result;
                }

                participacionEmidoBl = factory.createDocumentoTypeParticipacionesTypeParticipacionType();
                participacionEmidoBl.setNombre("EMIDO");

                if (!emidoValorId.getText().trim().equals("")) {
                    participacionEmidoBl.setValorId(emidoValorId.getText().trim());                        
                } else {
                    // Valor Id is demanded only when both Tipo Id and Nación Id are filled. For
                    // example, Tipo Id RUT with an empty Nación Id saves without a Valor Id.
                    if (!emidoTipoId.getText().trim().equals("") && !emidoNacion.getText().trim().equals("")) {
                        MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                        dlg.setText("Participantes");
                        dlg.setMessage("Debe ingresar Valor Id de Emisor BL");
                        dlg.open();
                        return result;
                    }
                }

                if (!emidoTipoId.getText().trim().equals("")) {
                    participacionEmidoBl.setTipoId(emidoTipoId.getText().trim());                      
                }

                if (!emidoNacion.getText().trim().equals("")) {
                    participacionEmidoBl.setNacionId(emidoNacion.getText().trim());                        
                }

                participacionEmidoBl.setNombres(emidoNombre.getText().trim());
                
                if (!emidoValorId.getText().trim().equals("")) {
                	if (CalravoUtils.isChileanRut(emidoTipoId.getText(), emidoNacion.getText())) {
    	                emidoValorId.getTextField().setText(CalravoUtils.formatRut(emidoValorId.getText().trim()));

    	                if (!CalravoUtils.isValidRut(emidoValorId.getText())) {
    	                    invalidRuts.add("Emisor BL");
    	                }
                	}
                }

                participaciones.getParticipacion().add(participacionEmidoBl);

                //Embarcador.
                if (embNombre.getText().trim().equals("")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Debe ingresar, al menos, Nombre de Embarcador");
                    dlg.open();
                    return result;
                }

                participacionEmbarcador = factory.createDocumentoTypeParticipacionesTypeParticipacionType();
                participacionEmbarcador.setNombre("EMB");

                if (!embValorId.getText().trim().equals("")) {
                    participacionEmbarcador.setValorId(embValorId.getText().trim());                       
                }
                
                if (!embTipoId.getText().trim().equals("")) {
                    participacionEmbarcador.setTipoId(embTipoId.getText().trim());                 
                }
                
                if (!embNacion.getText().trim().equals("")) {
                    participacionEmbarcador.setNacionId(embNacion.getText().trim());                   
                }

                if (embNombre.getText().trim().equals("")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Debe ingresar Nombre de Embarcador");
                    dlg.open();
                    return result;
                }

                participacionEmbarcador.setNombres(embNombre.getText().trim());
                
                if (!embValorId.getText().trim().equals("")) {
                	if (CalravoUtils.isChileanRut(embTipoId.getText(), embNacion.getText())) {
    	                embValorId.getTextField().setText(CalravoUtils.formatRut(embValorId.getText().trim()));

    	                if (!CalravoUtils.isValidRut(embValorId.getText())) {
    	                    invalidRuts.add("Embarcador");
    	                }
                	}
                }
                
                // Contact fields go through the same present-and-non-empty rule; empty ones are
                // left unset on the participation.
                if (!embDireccion.getText().trim().equals("")) {
                    participacionEmbarcador.setDireccion(embDireccion.getText().trim());                  
                }

                if (!embTelefono.getText().trim().equals("")) {
                    participacionEmbarcador.setTelefono(embTelefono.getText().trim());                 
                }

                if (!embCorreo.getText().trim().equals("")) {
                    participacionEmbarcador.setCorreoElectronico(embCorreo.getText().trim());              
                }
                
                if (!embComuna.getText().trim().equals("")) {
                    participacionEmbarcador.setComuna(embComuna.getText().trim());             
                }

                participaciones.getParticipacion().add(participacionEmbarcador);
                
                //Consignatario.
                if (consNombre.getText().trim().equals("")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Debe ingresar Nombre de Consignatario");
                    dlg.open();
                    return result;
                }

                participacionConsignatario = factory.createDocumentoTypeParticipacionesTypeParticipacionType();
                participacionConsignatario.setNombre("CONS");
                
                if (!consValorId.getText().trim().equals("")) {
                    participacionConsignatario.setValorId(consValorId.getText().trim());                       
                }
                
                if (!consTipoId.getText().trim().equals("")) {
                	// Reads as (Tipo Id is RUT and sentido not S) or sentido is S. With S any Tipo
                	// Id is stored; otherwise RUT or NIT are stored, and any other Tipo Id, with
                	// sentido TR for example, reaches the error branch.
                	if (consTipoId.getText().trim().equals("RUT") && !sentidoOperacion.equals("S") || sentidoOperacion.equals("S")) {
	                    participacionConsignatario.setTipoId(consTipoId.getText().trim());                 
                	} else if (consTipoId.getText().trim().equals("NIT") && !sentidoOperacion.equals("S") || sentidoOperacion.equals("S")) {
	                    participacionConsignatario.setTipoId(consTipoId.getText().trim());                 
                	} else if (!sentidoOperacion.equals("S")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Para Consignatario, si el documento es de Ingreso, Tipo de Id debe ser RUT, NIT ó vacío");
                    dlg.open();
                    return result;
                	}
                }
                
                if (!consNacion.getText().trim().equals("")) {
                	// Reads as (Nación is CL and sentido not S) or S or TR. With S or TR any code
                	// is stored, for example AR with TR; with another sentido only CL or BO pass,
                	// and AR shows the error.
                	if (consNacion.getText().trim().equals("CL") && !sentidoOperacion.equals("S") || sentidoOperacion.equals("S") || sentidoOperacion.equals("TR")) {
	                    participacionConsignatario.setNacionId(consNacion.getText().trim());                   
                	} else if (consNacion.getText().trim().equals("BO") && !sentidoOperacion.equals("S") || sentidoOperacion.equals("S") || sentidoOperacion.equals("TR")) {
	                    participacionConsignatario.setNacionId(consNacion.getText().trim());                   
                	} else if (!sentidoOperacion.equals("S") && !sentidoOperacion.equals("TR")) {
                    MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                    dlg.setText("Participantes");
                    dlg.setMessage("Para Consignatario, si el documento es de Ingreso, Nación Id debe ser CL, BO ó vacía");
                    dlg.open();
                    return result;
                	}
                }

                participacionConsignatario.setNombres(consNombre.getText().trim());
                
                // Consignatario RUTs are formatted and validated like the others, after the Tipo
                // Id and Nación rules have passed.
                if (!consValorId.getText().trim().equals("")) {
                	if (CalravoUtils.isChileanRut(consTipoId.getText(), consNacion.getText())) {
    	                consValorId.getTextField().setText(CalravoUtils.formatRut(consValorId.getText().trim()));

    	                if (!CalravoUtils.isValidRut(consValorId.getText())) {
    	                    invalidRuts.add("Consignatario");
    	                }
                	}
                }

                if (!consDireccion.getText().trim().equals("")) {
                    participacionConsignatario.setDireccion(consDireccion.getText().trim());                  
                }

                if (!consTelefono.getText().trim().equals("")) {
                    participacionConsignatario.setTelefono(consTelefono.getText().trim());                 
                }

                if (!consCorreo.getText().trim().equals("")) {
                    participacionConsignatario.setCorreoElectronico(consCorreo.getText().trim());              
                }
                
                if (!consComuna.getText().trim().equals("")) {
                    participacionConsignatario.setComuna(consComuna.getText().trim());             
                }

                participaciones.getParticipacion().add(participacionConsignatario);
                
                //Notify.
                if (!(notiValorId.getText().trim().equals("") && notiTipoId.getText().trim().equals("") &&
                		notiNacion.getText().trim().equals("") && notiNombre.getText().trim().equals(""))) {
                    participacionNoti = factory.createDocumentoTypeParticipacionesTypeParticipacionType();
                    participacionNoti.setNombre("NOTI");
                    
                    if (!notiValorId.getText().trim().equals("")) {
                        participacionNoti.setValorId(notiValorId.getText().trim());                        
                    }

                    if (!notiTipoId.getText().trim().equals("")) {
                        participacionNoti.setTipoId(notiTipoId.getText().trim());                      
                    }

                    if (!notiNacion.getText().trim().equals("")) {
                        participacionNoti.setNacionId(notiNacion.getText().trim());                        
                    }

                    if (notiNombre.getText().trim().equals("")) {
                        MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                        dlg.setText("Participantes");
                        dlg.setMessage("Debe ingresar Nombre de Notify");
                        dlg.open();
                        return result;
                    }

                    participacionNoti.setNombres(notiNombre.getText().trim());
                    
                    if (!notiValorId.getText().trim().equals("")) {
                    	if (CalravoUtils.isChileanRut(notiTipoId.getText(), notiNacion.getText())) {
    	                    notiValorId.getTextField().setText(CalravoUtils.formatRut(notiValorId.getText().trim()));

    	                    if (!CalravoUtils.isValidRut(notiValorId.getText())) {
    	                        invalidRuts.add("Notify");
    	                    }
                    	}
                    }

                    if (!notiDireccion.getText().trim().equals("")) {
                        participacionNoti.setDireccion(notiDireccion.getText().trim());                  
                    }

                    if (!notiTelefono.getText().trim().equals("")) {
                        participacionNoti.setTelefono(notiTelefono.getText().trim());                  
                    }

                    if (!notiCorreo.getText().trim().equals("")) {
                        participacionNoti.setCorreoElectronico(notiCorreo.getText().trim());               
                    }
                    
                    if (!notiComuna.getText().trim().equals("")) {
                        participacionNoti.setComuna(notiComuna.getText().trim());              
                    }

                    participaciones.getParticipacion().add(participacionNoti);
                }

                //Notify2.
                if (!(noti2ValorId.getText().trim().equals("") && noti2TipoId.getText().trim().equals("") &&
                        noti2Nacion.getText().trim().equals("") && noti2Nombre.getText().trim().equals(""))) {
                    participacionNoti = factory.createDocumentoTypeParticipacionesTypeParticipacionType();
                    participacionNoti.setNombre("NOTI2");
                    
                    if (!noti2ValorId.getText().trim().equals("")) {
                        participacionNoti.setValorId(noti2ValorId.getText().trim());                       
                    }

                    if (!noti2TipoId.getText().trim().equals("")) {
                        participacionNoti.setTipoId(noti2TipoId.getText().trim());                     
                    }

                    if (!noti2Nacion.getText().trim().equals("")) {
                        participacionNoti.setNacionId(noti2Nacion.getText().trim());                       
                    }

                    if (noti2Nombre.getText().trim().equals("")) {
                        MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                        dlg.setText("Participantes");
                        dlg.setMessage("Debe ingresar Nombre de Notify2");
                        dlg.open();
                        return result;
                    }

                    participacionNoti.setNombres(noti2Nombre.getText().trim());
                    
                    if (!noti2ValorId.getText().trim().equals("")) {
                    	if (CalravoUtils.isChileanRut(noti2TipoId.getText(), noti2Nacion.getText())) {
    	                    noti2ValorId.getTextField().setText(CalravoUtils.formatRut(noti2ValorId.getText().trim()));

    	                    if (!CalravoUtils.isValidRut(noti2ValorId.getText())) {
    	                        invalidRuts.add("Notify2");
    	                    }
                    	}
                    }

                    if (!noti2Direccion.getText().trim().equals("")) {
                        participacionNoti.setDireccion(noti2Direccion.getText().trim());                 
                    }

                    if (!noti2Telefono.getText().trim().equals("")) {
                        participacionNoti.setTelefono(noti2Telefono.getText().trim());                 
                    }

                    if (!noti2Correo.getText().trim().equals("")) {
                        participacionNoti.setCorreoElectronico(noti2Correo.getText().trim());              
                    }
                    
                    if (!noti2Comuna.getText().trim().equals("")) {
                        participacionNoti.setComuna(noti2Comuna.getText().trim());             
                    }

                    participaciones.getParticipacion().add(participacionNoti);
                }

                // Replaces the document's participaciones only when no RUT failed. Otherwise it
                // shows one error dialog per entry, in participant order, and result stays 0;
                // invalid Emisor and Notify RUTs, for example, give two dialogs, Emisor first.
                if (invalidRuts.isEmpty()) {
                    documento.setParticipaciones(participaciones);
                    result = 1;

                } else {
                    for (int i = 0; i < invalidRuts.size(); i++) {
                        MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
                        dlg.setText("Participantes");
                        dlg.setMessage("El Rut de " + invalidRuts.get(i) + " es Inválido");
                        dlg.open();
                    }
                }
            }
        } catch (Exception e) {
            // Any unexpected exception, including a null sentido chain, is printed and reported
            // with one generic message. result is still 0.
            e.printStackTrace();

            MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
            dlg.setText("Participantes");
            dlg.setMessage("Error en el ingreso de datos");
            dlg.open();
        }

        return result;
    }

    /**
     * Determina si la combinación de Tipo Id y Nación Id
     * de un participante es aceptable.
     * @param target Participante.
     * @param tipoId El tipo de identificación.
     * @param nacionId La nación del participante.
     * @return true si se puede continuar. De lo contrario,
     * muestra un mensaje y devuelve falso.
     */
    private boolean checkNacionTipoId(String target, String tipoId, String nacionId) {
        // The decision is delegated to CalravoUtils. On failure the user is told that a
        // participant with Nación Id BO must use Tipo Id NIT, and false stops saveParticipants.
        if (CalravoUtils.isNitOrNotBolivian(tipoId, nacionId)) {
            return true;
        }

        // The dialog blocks until dismissed; false then stops the && chain in saveParticipants at
        // this participant.
        MessageBox dlg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.OK);
        dlg.setText("Participantes");
        dlg.setMessage("El participante " + target + " con Nación Id BO debe utilizar Tipo Id NIT");
        dlg.open();

        return false;
    }

	/**
	 * Borra los datos del Embarcador y habilita su edición.
	 */
	public static void clearEmbarcador() {
		// Static, so it acts on the Embarcador widgets of the most recently built form and throws
		// NullPointerException if no form exists yet. The combo gets the index indexOfPropertyLine
		// returns for a single space in tipo-id-emb.properties.
		embTipoId.select(CalravoUtils.indexOfPropertyLine(" ",
				"tipo-id-emb.properties"));
		// Undoes resetEmbarcador: the combo, the nación field and the Buscar button become usable
		// again, with nación and label emptied.
		embTipoId.setEnabled(true);
		embNacion.setText("");
		embNacion.setEditable(true);
        embBuscarButton.setEnabled(true);
		embPaisLabel.setText("");
	}

	/**
	 * Fija el Embarcador como chileno (RUT, CL) y bloquea su edición.
	 */
	public static void resetEmbarcador() {
		// Locks Embarcador to the RUT line of tipo-id-emb.properties and nación CL, and disables
		// Buscar so no nation search can change it. Valor Id and Nombre are left as they are.
		embTipoId.select(CalravoUtils.indexOfPropertyLine("RUT",
				"tipo-id-emb.properties"));
		embTipoId.setEnabled(false);
		embNacion.setText("CL");
		embNacion.setEditable(false);
        embBuscarButton.setEnabled(false);
		embPaisLabel.setText("(Chile)");
	}

    /**
     * Borra valores de participantes.
     * @param target1 Valor Id.
     * @param target2 Tipo Id.
     * @param target3 Nación Id.
     * @param target4 Etiqueta de nación (por ejemplo, Chile).
     * @param target5 Nombre.
     * @param label Clave del participante.
     */
    private void clearParticipant(final LabeledText target1,
            final LabeledCombo target2, final LabeledText target3,
            final Label target4, final LabeledText target5, String label) {
        // Resets the fields openLinkedParticipantSearch fills and locks, plus the country label.
        // Tipo Id goes back to index 0, and the Nación Id, Valor Id and Nombre fields become
        // editable again.
        target1.setText("");
        target1.setEditable(true);
        target2.select(0);
        target2.setEnabled(true);
        target3.setText("");
        target3.setEditable(true);
        target4.setText("");
        target5.setText("");
        target5.setEditable(true);
    }
}
