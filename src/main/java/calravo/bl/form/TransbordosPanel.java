/*
 * Provides an SWT panel for editing a list of transshipment entries, each with a place code, a
 * description and an optional arrival date, shown as rows of a check-box table. The Agregar,
 * Modificar and Eliminar buttons act on the table, and the add and modify dialogs rebuild the
 * shared form fields through buildForm each time they open, so every handler reads the widgets of
 * the dialog opened last. A search button in the form chains two modal shells, a country selector
 * and then a location selector, whose accept copies the chosen value and key back into the form
 * fields. Rows come from the wrapper's "Transbordos" container, either during construction for
 * some modes or later through load. save turns the rows back into schema objects on the Documento
 * and returns a status code.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.Documento;
import bl.schema.DocumentoType;
import bl.schema.ObjectFactory;

import java.util.Enumeration;
import java.util.Properties;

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
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Owns one Group with its buttons and table; the caller places it with setBounds after
 * construction.
 */
public class TransbordosPanel {

    private Composite              parent;
    /**
     * The four bounds fields stay zero and are only read by buildUi, so the group starts with no
     * size until setBounds gives it one.
     */
    private int                 boundsX = 0;
    private int                 boundsY = 0;
    private int                 boundsWidth = 0;
    private int                 boundsHeight = 0;
    /**
     * These three fields point to the form created by the latest buildForm call; they are null
     * until a dialog has been opened and are replaced on every later one.
     */
    private calravo.form.widgets.LabeledText      lugarField;
    private calravo.form.widgets.LabeledText      fechaField;
    private calravo.form.widgets.LabeledText      descripcionField;
    private Table               transbordosTable;
    /**
     * Target of save, which replaces its Transbordos element only when every row passes
     * validation.
     */
    private Documento           documento;
    /**
     * Chooses, in buildUi, whether rows are preloaded from the wrapper: values 2, 4, 5 and 7 do
     * so, and any other value starts with an empty table.
     */
    private int                 mode;
    private Group               group;
    /**
     * The country search shell and its selector; openLugarDialog's accept closes this shell as
     * well, so it must still be set when that dialog is used.
     */
    private calravo.locacion.PaisSelector busquedaPanel;
    private Shell               busquedaShell;
    private Shell               lugarShell;
    private calravo.locacion.LocacionSelector lugarPanel;
    /**
     * Written by openLugarSearch and read by applySearchResult; only the value 1 copies a search
     * result into the form.
     */
    private int                 busquedaTarget;
    private documentWrapper        wrapper;
    /**
     * Set as the icon of each dialog shell; the panel never disposes it.
     */
    private Image               logo;
    private Font                font;
    /**
     * Kept as a field because adding, deleting and loading rows resize it: 107 pixels once the
     * table holds more than three rows, 124 otherwise.
     */
    private TableColumn         fechaColumn;

    /**
     * The wrapper must be assigned before buildUi runs, because buildUi may call
     * loadFromContainer, which reads it.
     */
    public TransbordosPanel(Composite parent, Documento d, int mode, documentWrapper wrapper, Image logo, Font font) {
        this.parent = parent;
        this.documento = d;
        this.mode = mode;
        this.wrapper = wrapper;
        this.logo = logo;
        this.font = font;
        buildUi();
    }

    /**
     * Valid only after construction, since the group is created in buildUi.
     */
    public void setBounds(int x, int y, int width, int height) {
        group.setBounds(new Rectangle(x, y, width, height));
    }

    /**
     * Creates a Tahoma 8 font tied to the button's lifetime: the dispose listener frees the font
     * when the button is disposed, so each dialog button gets its own font.
     */
    private Font dialogFont(Button button) {
        final Font f = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
        button.addListener(SWT.Dispose, new Listener() {
            public void handleEvent(Event e) {
                f.dispose();
            }
        });
        return f;
    }

    /**
     * Builds the group, the three action buttons and the table, then optionally fills the table
     * from the container.
     */
    private void buildUi() {

        group = new Group(parent, SWT.NONE);
        // All bounds are still zero here, so nothing shows until setBounds is called.
        group.setBounds(new Rectangle(boundsX, boundsY, boundsWidth, boundsHeight));
        group.setText("Transbordos");
        group.setFont(font);

        final Button addButton = new Button(group, SWT.NONE);
        addButton.setSize(100, 20);
        addButton.setLocation(25, 20);
        addButton.setText("Agregar");
        addButton.setFont(new Font(parent.getDisplay(),"Tahoma", 8, SWT.NORMAL));
        addButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                openAddDialog();
            }
        });      

        final Button modifyButton = new Button(group, SWT.NONE);
        modifyButton.setSize(100, 20);
        modifyButton.setLocation(150, 20);
        modifyButton.setText("Modificar");
        modifyButton.setFont(new Font(parent.getDisplay(),"Tahoma", 8, SWT.NORMAL));
        modifyButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                openModifyDialog();
            }
        });

        final Button deleteButton = new Button(group, SWT.NONE);
        deleteButton.setSize(100, 20);
        deleteButton.setLocation(275, 20);
        deleteButton.setText("Eliminar");
        deleteButton.setFont(new Font(parent.getDisplay(),"Tahoma", 8, SWT.NORMAL));
        deleteButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                deleteSelected();
            }
        });

        //Table 
        transbordosTable = new Table(group, SWT.BORDER | SWT.CHECK);
        transbordosTable.setBounds(10, 43, 380, 85);
        transbordosTable.setHeaderVisible(true);
        transbordosTable.setLinesVisible(true);
        transbordosTable.setFont(new Font(parent.getDisplay(),"Tahoma", 8, SWT.NORMAL));
        // Any selection, on the row or on its check box, first clears every check and then checks
        // the item from the event. Modify and delete work on checked rows rather than on the table
        // selection.
        transbordosTable.addSelectionListener(new SelectionListener() {
            TableItem itemSeleccionado = null;
            public void widgetDefaultSelected(SelectionEvent e) {}
            public void widgetSelected(SelectionEvent e) {
                itemSeleccionado = (TableItem)e.item;
                for(int i=0; i< transbordosTable.getItemCount(); i++)
                    transbordosTable.getItem(i).setChecked(false);
                itemSeleccionado.setChecked(true);
            }
        });

        // The untitled first column holds the 1-based row number. Column widths add up to 50 + 101
        // + 101 + 124 = 376, which fits inside the 380-pixel table.
        TableColumn numeroColumn = new TableColumn(transbordosTable, SWT.LEFT);
        numeroColumn.setWidth(50);
        TableColumn lugarColumn = new TableColumn(transbordosTable, SWT.LEFT);
        lugarColumn.setText("Lugar");
        lugarColumn.setWidth(101);
        TableColumn descripcionColumn = new TableColumn(transbordosTable, SWT.LEFT);
        descripcionColumn.setText("Descripción");
        descripcionColumn.setWidth(101);
        fechaColumn = new TableColumn(transbordosTable, SWT.LEFT);
        fechaColumn.setText("Fecha Arribo");
        fechaColumn.setWidth(124);

        // Only these modes preload rows during construction; other modes rely on the user or on a
        // later call to load.
        if (mode==2 || mode==4 || mode==5 || mode==7){
            loadFromContainer();
        }
    }

    /**
     * Seeds the calendar with the field's current text when there is any, then writes the picked
     * value back; when no value comes back, the field keeps its old text.
     */
    private void pickDate(calravo.form.widgets.LabeledText textField){
        calravo.form.widgets.CalendarDialog cal = new calravo.form.widgets.CalendarDialog(group);

        if (!textField.getText3().equals(""))
            cal.setDateFromString(textField.getText3());

        cal.run();
        if(cal.getSelectedDateTime() !=null){
            textField.setEditable3(true);
            textField.setText3(cal.getSelectedDateTime());
        }
    }

    /**
     * Records which field the search feeds, then opens the modal country shell with the given
     * country index preselected. Its accept opens the location dialog for the chosen country, and
     * the country shell stays open beneath it until that dialog's accept or its own Cerrar closes
     * it.
     */
    private void openLugarSearch(final int searchType, int selection) {

        busquedaTarget = searchType;

        Display display = group.getDisplay();
        busquedaShell = new Shell(display,SWT.APPLICATION_MODAL|SWT.CLOSE);

        busquedaShell.setSize(300,155);
        busquedaShell.setText("Búsqueda de Lugar");
        calravo.form.widgets.CalravoUtils.centerShell(busquedaShell);
        // The icon is loaded from a path relative to the working directory and freed by the
        // dispose listener when the shell closes.
        final Image busquedaImage = new Image(display, "src/img/logo_ventana_smdt_16px.gif");
        busquedaShell.setImage(busquedaImage);
        busquedaShell.addListener(SWT.Dispose, new Listener() {
            public void handleEvent(Event e) {
                busquedaImage.dispose();
            }
        });

        busquedaPanel = new calravo.locacion.PaisSelector(busquedaShell, "del Transbordo");
        busquedaPanel.setSelection(selection);

        final Button acceptButton=new Button(busquedaShell,SWT.NONE);
        acceptButton.setSize(80,25);
        acceptButton.setLocation(67,90);
        acceptButton.setText("Aceptar");
        acceptButton.setFont(dialogFont(acceptButton));
        acceptButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                // Only search type 1 has a case, so accept does nothing for any other value.
                switch(searchType) {
                case 1:
                    // The first two characters of the current code choose the properties file used
                    // to preselect an entry. For example, the code "ABCDE" reads "AB.properties".
                    // An empty field, or one shorter than two characters, preselects index 0 instead.
                    if(!lugarField.getText3().trim().equals("") && lugarField.getText3().length() >= 2)
                        openLugarDialog(
                            busquedaPanel.getSelectedCode(),
                            calravo.catalog.CatalogUpdater.findIndex(
                                lugarField.getText3(), 
                                lugarField.getText3().substring(0,2)+".properties",
                                "#"
                            )
                        );
                    else
                        openLugarDialog(busquedaPanel.getSelectedCode(), 0);
                    break;
                }
            }
        });     

        final Button closeButton=new Button(busquedaShell,SWT.NONE);
        closeButton.setSize(80,25);
        closeButton.setLocation(153,90);
        closeButton.setText("Cerrar");
        closeButton.setFont(dialogFont(closeButton));
        closeButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                // Closing disposes the shell, which also runs the listener that frees its icon.
                busquedaShell.close();
            }
        });

        busquedaShell.open();
    }

    /**
     * lugar is the country code from PaisSelector and selection is the location index to
     * preselect.
     */
    private void openLugarDialog(String lugar, int selection) {

        lugarShell = new Shell(group.getDisplay(), SWT.APPLICATION_MODAL|SWT.CLOSE ); 

        lugarShell.setSize(250,155);
        lugarShell.setText("Lugar");
        calravo.form.widgets.CalravoUtils.centerShell(lugarShell);
        lugarShell.setImage(logo);

        lugarPanel=new calravo.locacion.LocacionSelector(lugarShell, lugar, "el Lugar");
        lugarPanel.setSelection(selection);

        final Button acceptButton=new Button(lugarShell,SWT.NONE);
        acceptButton.setSize(80,25);
        acceptButton.setLocation(42,90);
        acceptButton.setText("Aceptar");
        acceptButton.setFont(dialogFont(acceptButton));
        acceptButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                // The result is read before either shell closes, because closing disposes the
                // selector widgets. Both shells then close, so the user lands back on the add or
                // modify dialog.
                applySearchResult();
                lugarShell.close();
                busquedaShell.close();
            }
        });     

        final Button closeButton=new Button(lugarShell,SWT.NONE);
        closeButton.setSize(80,25);
        closeButton.setLocation(128,90);
        closeButton.setText("Cerrar");
        closeButton.setFont(dialogFont(closeButton));
        closeButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                lugarShell.close();
            }
        });

        lugarShell.open();
    }

    /**
     * The selector's value becomes the place code and its key becomes the description; nothing
     * happens unless the target is 1.
     */
    private void applySearchResult(){
        if (busquedaTarget==1){
            lugarField.setText3(lugarPanel.getSelectedValue());
            descripcionField.setText3(lugarPanel.getSelectedKey());
        }
    }

    /**
     * Opens a modal dialog on a fresh form. The checks run in order: both code and description
     * non-blank, description not the placeholder text, no clash with an existing row, date valid
     * or empty. Each failure shows a warning and keeps the dialog open, and only a pass adds a row
     * and closes it.
     */
    private void openAddDialog() {

        final Shell dialog = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL|SWT.CLOSE ); 
        dialog.setSize(360, 200);
        dialog.setText("Agregar Transbordo");
        calravo.form.widgets.CalravoUtils.centerShell(dialog);
        dialog.setImage(logo);

        buildForm(dialog);

        final Button addButton = new Button(dialog, SWT.NONE);
        addButton.setSize(80, 25);
        addButton.setLocation(97, 135);
        addButton.setText("Agregar");
        addButton.setFont(dialogFont(addButton));
        addButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                // Trimmed text is tested, so a field holding only spaces counts as empty.
                if(lugarField.getText3().trim().equals("") ||
                        descripcionField.getText3().trim().equals("")){
                    MessageBox messageBox = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
                    messageBox.setText("Transbordo");
                    messageBox.setMessage("Debe ingresar datos del Transbordo");
                    messageBox.open();
                }
                else if(descripcionField.getText3().trim().equals("<Descripción>")){
                    MessageBox messageBox = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
                    messageBox.setText("Transbordo");
                    messageBox.setMessage("Debe ingresar la Descripción del Lugar de Transbordo");
                    messageBox.open();
                }
                else if(!isDuplicate("I", lugarField.getText3(),
                        descripcionField.getText3(),
                        fechaField.getText3())){
                    // The date must match "dd-MM-yyyy HH:mm" after trimming; a blank date is also
                    // accepted and leaves the arrival column empty.
                    if(calravo.form.widgets.CalravoUtils.isValidDateFormat(fechaField.getText3().trim(),"dd-MM-yyyy HH:mm") 
                            || fechaField.getText3().trim().equals(""))
                    {	TableItem tableItem = new TableItem(transbordosTable, SWT.NONE);
                    // The item is created before this call, so the count already includes it: the
                    // first row added gets "1" and the fourth gets "4".
                    tableItem.setText(0, String.valueOf(transbordosTable.getItemCount()));
                    // The code is stored in upper case, so "abcde" appears as "ABCDE".
                    tableItem.setText(1, lugarField.getText3().toUpperCase());
                    tableItem.setText(2, descripcionField.getText3());
                    // Column 3 is filled only for a real date, never for blank text or the
                    // placeholder.
                    if(!fechaField.getText3().trim().equals("") &&
                            !fechaField.getText3().trim().equals("<Fecha Arribo>"))
                        tableItem.setText(3, fechaField.getText3());

                    lugarField.setText3("");
                    fechaField.setText3("");
                    descripcionField.setText3("<Descripción>");

                    // The date column narrows to 107 only once a fourth row exists, and returns to
                    // 124 at three rows or fewer.
                    if(transbordosTable.getItemCount()>3) fechaColumn.setWidth(107);
                    else fechaColumn.setWidth(124);	
                    dialog.close();
                    }
                    else{
                        MessageBox messageBox = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
                        messageBox.setText("Transbordos");
                        messageBox.setMessage("El formato de la Fecha de Arribo es inválido. Debe ser [dd-MM-aaaa HH:mm]");
                        messageBox.open();
                    }
                }
                else {
                    MessageBox messageBox = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
                    messageBox.setText("Transbordos");
                    messageBox.setMessage("Los Transbordos deben ser únicos");
                    messageBox.open();
                }
            }
        });		 	

        final Button cancelButton = new Button(dialog, SWT.NONE);
        cancelButton.setSize(80, 25);
        cancelButton.setLocation(183, 135);
        cancelButton.setText("Cancelar");
        cancelButton.setFont(dialogFont(cancelButton));
        cancelButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                dialog.close();
            }
        });

        dialog.open();  
    }

    /**
     * Acts only when exactly one row is checked. An empty table, no checked row and several
     * checked rows each get their own warning.
     */
    private void openModifyDialog() {
        if(transbordosTable.getItemCount() > 0){
            int checkCount = 0;
            for(int i=0; i<transbordosTable.getItemCount(); i++){
                if(transbordosTable.getItem(i).getChecked()) checkCount++;
            }
            if(checkCount==1){
                for(int i=0; i<transbordosTable.getItemCount(); i++){
                    final TableItem item = transbordosTable.getItem(i);
                    if(item.getChecked()){
                        final Shell dialog = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL|SWT.CLOSE ); 
                        dialog.setSize(360, 200);
                        dialog.setText("Modificar Transbordo");
                        calravo.form.widgets.CalravoUtils.centerShell(dialog);
                        dialog.setImage(logo);

                        buildForm(dialog);
                        // Must follow buildForm, because buildForm replaces the field widgets that
                        // loadItem fills.
                        loadItem(item);

                        final Button modifyButton = new Button(dialog, SWT.NONE);
                        modifyButton.setSize(80, 25);
                        modifyButton.setLocation(97, 135);
                        modifyButton.setText("Modificar");
                        modifyButton.setFont(dialogFont(modifyButton));
                        modifyButton.addListener(SWT.Selection, new Listener() {
                            public void handleEvent(Event e) {
                                if(lugarField.getText3().trim().equals("") ||
                                        descripcionField.getText3().trim().equals("")){
                                    MessageBox messageBox = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
                                    messageBox.setText("Transbordo");
                                    messageBox.setMessage("Debe ingresar datos del Transbordo");
                                    messageBox.open();
                                }
                                else if(!isDuplicate("M", lugarField.getText3(),
                                        descripcionField.getText3(),
                                        fechaField.getText3()))
                                {		
                                    if(calravo.form.widgets.CalravoUtils.isValidDateFormat(fechaField.getText3().trim(),"dd-MM-yyyy HH:mm") 
                                            || fechaField.getText3().trim().equals("")){
                                        MessageBox messageBox = new MessageBox(dialog, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                                        messageBox.setText("Modificar");
                                        messageBox.setMessage("¿Está seguro de Modificar el Transbordo?");
                                        // The row changes only on YES; answering NO leaves the
                                        // dialog open with the edits in place.
                                        if(messageBox.open() == SWT.YES) {
                                            // The row number is kept as it was.
                                            item.setText(0, item.getText(0));
                                            item.setText(1, lugarField.getText3().toUpperCase());
                                            item.setText(2, descripcionField.getText3());
                                            // The date is written as typed, so a blank date clears
                                            // the arrival column.
                                            item.setText(3, fechaField.getText3());
                                            dialog.close();
                                        }	
                                    }
                                    else{
                                        MessageBox messageBox = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
                                        messageBox.setText("Transbordos");
                                        messageBox.setMessage("El formato de la Fecha de Arribo es inválido. Debe ser [dd-MM-aaaa HH:mm]");
                                        messageBox.open();
                                    }
                                }
                                else{
                                    MessageBox messageBox = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
                                    messageBox.setText("Transbordos");
                                    messageBox.setMessage("Los Transbordos deben ser únicos");
                                    messageBox.open();
                                }
                            }
                        });
                        final Button cancelButton = new Button(dialog, SWT.NONE);
                        cancelButton.setSize(80, 25);
                        cancelButton.setLocation(183, 135);
                        cancelButton.setText("Cancelar");
                        cancelButton.setFont(dialogFont(cancelButton));
                        cancelButton.addListener(SWT.Selection, new Listener() {
                            public void handleEvent(Event e) {
                                dialog.close();
                            }
                        });
                        dialog.open();
                    }
                }
            }
            else if(checkCount>1){
                MessageBox messageBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
                messageBox.setText("Transbordos");
                messageBox.setMessage("Debe seleccionar sólo un Transbordo");
                messageBox.open();
            }
            else if(checkCount<1){
                MessageBox messageBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
                messageBox.setText("Transbordos");
                messageBox.setMessage("Debe seleccionar un Transbordo");
                messageBox.open();
            }
        }	
        else{
            MessageBox messageBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
            messageBox.setText("Transbordos");
            messageBox.setMessage("Debe ingresar Transbordos");
            messageBox.open();
        }	
    }

    /**
     * Walks from the last row to the first, so disposing an item does not shift the index of any
     * row not yet visited. Each checked row gets its own confirmation.
     */
    private void deleteSelected() {
        int checkCount = 0;
        if(transbordosTable.getItemCount()!=0){
            for(int i=transbordosTable.getItemCount()-1; i>=0; i--){
                TableItem item = transbordosTable.getItem(i);

                if(item.getChecked()){
                    // Counts every checked row, confirmed or not; only a count of zero produces
                    // the warning below.
                    checkCount++;
                    MessageBox messageBox = new MessageBox(parent.getShell(), 
                            SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                    messageBox.setText("Transbordos");
                    messageBox.setMessage("¿Está seguro de Eliminar el Transbordo [ " + item.getText(0) + " ]?");
                    if(messageBox.open() == SWT.YES) {
                        item.dispose();
                        if(transbordosTable.getItemCount()>3) fechaColumn.setWidth(107);
                        else fechaColumn.setWidth(124);	
                    }
                }
            }
        }
        if(checkCount ==0){
            MessageBox messageBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
            messageBox.setText("Transbordos");
            messageBox.setMessage("Debe seleccionar un Transbordo");
            messageBox.open();
        }
        else{
            // Renumbers the remaining rows from 1. For example, deleting row 2 of three leaves
            // rows numbered 1 and 2.
            for(int i=0; i<transbordosTable.getItemCount(); i++){
                transbordosTable.getItem(i).setText(0, String.valueOf(i+1));
            }
        }
    }

    /**
     * Creates new field widgets on the given shell and assigns them to the shared fields, so after
     * this call every handler reads this dialog's form.
     */
    private void buildForm(final Shell shell) {

        lugarField = new calravo.form.widgets.LabeledText(shell);
        lugarField.layout(10, 20, 90, 202);
        lugarField.setLabelText("Lugar (cod. ONU)");
        // The code field is limited to 5 characters.
        lugarField.getTextField().setTextLimit(5);

        final Button searchButton=new Button(shell,SWT.NONE);
        searchButton.setSize(40,20);
        searchButton.setLocation(305,17);
        searchButton.setText("Buscar");
        searchButton.setFont(dialogFont(searchButton));
        searchButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                // Search type 1 feeds the code and description fields, starting from country index
                // 0.
                openLugarSearch(1, 0);
            }
        });

        descripcionField = new calravo.form.widgets.LabeledText(shell);
        descripcionField.layout(10, 50, 90, 245);
        descripcionField.setLabelText("Descripción");
        descripcionField.getTextField().setTextLimit(255);

        fechaField = new calravo.form.widgets.LabeledText(shell);
        fechaField.layout(10, 80, 90, 222);
        fechaField.setLabelText("Fecha de Arribo");
        // 16 characters is exactly the length of "dd-MM-yyyy HH:mm": 2+1+2+1+4+1+2+1+2.
        fechaField.getTextField().setTextLimit(16);

        final Button calendarButton = new Button(shell, SWT.NONE);
        calendarButton.setSize(20, 20);
        calendarButton.setLocation(325, 77);
        // Each form loads its own calendar icon, freed when the button is disposed.
        final Image calendarImage = new Image(parent.getDisplay(), "src/img/calendar3.jpg");
        calendarButton.setImage(calendarImage);
        calendarButton.addListener(SWT.Dispose, new Listener() {
            public void handleEvent(Event e) {
                calendarImage.dispose();
            }
        });
        calendarButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                pickDate(fechaField);
            }
        });
    }

    private void loadItem(TableItem item) {
        lugarField.setText3(item.getText(1));
        descripcionField.setText3(item.getText(2));
        fechaField.setText3(item.getText(3));
    }

    /**
     * Returns true at the first row that matches on any one field, ignoring case: the code, the
     * description, or the date when the given date is not blank. For example, a new code "abcde"
     * clashes with an existing row coded "ABCDE" even if the descriptions differ. Any mode other
     * than "I" ignores checked rows. An empty table, or no match, returns false.
     */
    private boolean isDuplicate(String mode, String lugar, String descripcion, String fecha)
    {	TableItem anItem;
    boolean isDup = false;

    for(int i=0; i<transbordosTable.getItemCount(); i++){
        anItem = transbordosTable.getItem(i);
        if(mode.equals("I")){
            // A blank date is never compared, so two entries without dates do not clash on that
            // field alone.
            if(!fecha.trim().equals("")){
                if(anItem.getText(1).toLowerCase().equals(lugar.toLowerCase()) ||
                        anItem.getText(2).toLowerCase().equals(descripcion.toLowerCase()) ||
                        anItem.getText(3).toLowerCase().equals(fecha.toLowerCase()))
                    return true;
            }
            else {
                if(anItem.getText(1).toLowerCase().equals(lugar.toLowerCase()) ||
                        anItem.getText(2).toLowerCase().equals(descripcion.toLowerCase()))
                    return true;
            }
        }
        else{
            if(anItem.getChecked()==false){
                if(!fecha.trim().equals("")){
                    if(anItem.getText(1).toLowerCase().equals(lugar.toLowerCase()) ||
                            anItem.getText(2).toLowerCase().equals(descripcion.toLowerCase()) ||
                            anItem.getText(3).toLowerCase().equals(fecha.toLowerCase()))
                        return true;
                }
                else {
                    if(anItem.getText(1).toLowerCase().equals(lugar.toLowerCase()) ||
                            anItem.getText(2).toLowerCase().equals(descripcion.toLowerCase()))
                        return true;
                }
            }

        }
    }
    return isDup;
    }

    /**
     * Adds one row per item of the "Transbordos" container, using the attributes cod-lugar,
     * descripcion-lugar and the optional fecha-arribo. Items are checked with an empty date, so
     * only code and description can clash. At the first clash it shows an error, removes every row
     * added so far and stops.
     */
    private void loadFromContainer() {
        try{
            if(wrapper.existContainer("Transbordos")){
                Enumeration e = wrapper.getContainer("Transbordos").getItems();
                ContainerItem bl = null;
                Properties values = null;
                while(e.hasMoreElements()){
                    bl = (ContainerItem) e.nextElement();
                    values = bl.getAttributes();

                    if(!isDuplicate("I",
                            (String) values.get("cod-lugar"),
                            (String) values.get("descripcion-lugar"),
                            ""))
                    {
                        TableItem tableItem = new TableItem(transbordosTable, SWT.NONE);
                        tableItem.setText(0, String.valueOf(transbordosTable.getItemCount()));
                        tableItem.setText(1, (String) values.get("cod-lugar"));
                        // Any exception, such as a missing attribute, is printed by the catch
                        // below, and the rows already added stay in the table.
                        tableItem.setText(2, (String) values.get("descripcion-lugar"));
                        if(values.containsKey("fecha-arribo"))	
                            tableItem.setText(3, (String) values.get("fecha-arribo"));

                        // The same column-width rule as in the add dialog, applied after each
                        // loaded row.
                        if(transbordosTable.getItemCount()>3) fechaColumn.setWidth(107);
                        else fechaColumn.setWidth(124);	
                    }
                    else{
                        MessageBox messageBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
                        messageBox.setText("Transbordos");
                        messageBox.setMessage("BL Inválido. Los Transbordos deben ser únicos. Los datos de <Transbordos> no serán cargados");
                        messageBox.open();
                        calravo.form.widgets.CalravoUtils.disposeAllItems(transbordosTable);
                        return;
                    }
                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Repeats the container loading for a wrapper supplied by the caller and appends to whatever
     * rows already exist. Each item is therefore compared with rows typed by the user as well.
     */
    public void load(documentWrapper wrapper) {
        try{
            if(wrapper.existContainer("Transbordos")){
                Enumeration e = wrapper.getContainer("Transbordos").getItems();
                ContainerItem bl = null;
                Properties values = null;
                while(e.hasMoreElements()){
                    bl = (ContainerItem) e.nextElement();
                    values = bl.getAttributes();

                    if(!isDuplicate("I",
                            (String) values.get("cod-lugar"),
                            (String) values.get("descripcion-lugar"),
                            ""))
                    {
                        TableItem tableItem = new TableItem(transbordosTable, SWT.NONE);
                        tableItem.setText(0, String.valueOf(transbordosTable.getItemCount()));
                        tableItem.setText(1, (String) values.get("cod-lugar"));
                        tableItem.setText(2, (String) values.get("descripcion-lugar"));
                        if(values.containsKey("fecha-arribo"))	
                            tableItem.setText(3, (String) values.get("fecha-arribo"));

                        if(transbordosTable.getItemCount()>3) fechaColumn.setWidth(107);
                        else fechaColumn.setWidth(124);	
                    }
                    else{
                        MessageBox messageBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
                        messageBox.setText("Transbordos");
                        messageBox.setMessage("BL Inválido. Los Transbordos deben ser únicos. Los datos de <Transbordos> de la referencia no serán cargados");
                        messageBox.open();
                        // A clash here clears the whole table, including rows that were there
                        // before the call.
                        calravo.form.widgets.CalravoUtils.disposeAllItems(transbordosTable);
                        return;
                    }

                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns 1 when the rows were written, or when the table is empty, in which case the document
     * is left untouched. It returns 2 when a row's date has the wrong format and 0 when an
     * exception occurs.
     */
    public int save() {
        int saveCode = 0;
        ObjectFactory factory = new ObjectFactory();	
        try{	
            // IF THERE ARE Transbordos INSERTED...
            if(transbordosTable.getItemCount()>0){					
                DocumentoType.TransbordosType trType = factory.createDocumentoTypeTransbordosType();
                bl.schema.DocumentoType.TransbordosType.TransbordoType tr = null;
                TableItem item = null;

                //BUILD VECTOR
                for(int i=0; i<transbordosTable.getItemCount(); i++){
                    item = transbordosTable.getItem(i);

                    tr = factory.createDocumentoTypeTransbordosTypeTransbordoType();

                    // The code is trimmed and upper-cased and the description is trimmed; the date
                    // is set only when it is non-blank.
                    tr.setCodLugar(item.getText(1).trim().toUpperCase());
                    tr.setDescripcionLugar(item.getText(2).trim());
                    if(!item.getText(3).trim().equals("")){
                        // Dates are checked again here because load can bring in rows that the
                        // dialogs never validated. The loop stops at the first bad row, and that
                        // row's number appears in the message.
                        if(!calravo.form.widgets.CalravoUtils.isValidDateFormat(item.getText(3).trim(), "dd-MM-yyyy HH:mm")){
                            MessageBox messageBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
                            messageBox.setText("Transbordos");
                            messageBox.setMessage("El formato de la Fecha de Arribo en el Transbordo " + item.getText(0).trim() + " es inválido. Debe ser [dd-MM-aaaa HH:mm]");
                            messageBox.open();
                            saveCode = 2;
                            break;
                        }
                        else
                            tr.setFechaArribo(item.getText(3).trim());
                    }
                    trType.getTransbordo().add(tr);
                }

                //SET VECTOR
                if(saveCode == 0){
                    // The list is set only after every row has passed, so a failed save leaves the
                    // document's previous Transbordos value in place.
                    documento.setTransbordos(trType);
                    saveCode = 1;
                }
            }
            else saveCode = 1;
        }
        catch(Exception ex){
            // The error is printed and reported to the user, and the code stays 0, unless an
            // invalid date had already set it to 2.
            ex.printStackTrace();
            MessageBox messageBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
            messageBox.setText("Transbordos");
            messageBox.setMessage("Error en el ingreso de datos");
            messageBox.open();
        }
        return saveCode;
    }
}
