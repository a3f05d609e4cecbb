/*
 * Shows an editable itinerary table of place, description, arrival and departure rows inside an
 * SWT group, and writes it back to the document model. The Agregar and Modificar buttons open
 * modal dialogs whose inputs come from buildForm. buildForm reassigns the shared form fields each
 * time it runs, so the dialog listeners always read the most recently built form. The Eliminar
 * button removes checked rows and renumbers the rest. The place lookup runs in two chained
 * windows, openPlaceSearch then openPlaceSelection, which share their shells and selectors through
 * fields. For some document kinds the rows are preloaded from the wrapped document, and save
 * validates every row before putting the built itinerary into documento.
 */
package calravo.itinerary;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.util.Enumeration;
import java.util.Properties;

import mfto.schema.Documento;
import mfto.schema.DocumentoType;
import mfto.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Resource;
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
import org.eclipse.swt.widgets.Widget;

import calravo.locacion.LocacionSelector;
import calravo.locacion.PaisSelector;
import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.CalendarDialog;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;

public class ItineraryPanel {
	
	private Composite parent;
	/**
	 * The four form fields are replaced by buildForm every time a dialog opens, and the add and
	 * edit listeners read them at click time.
	 */
	private LabeledText placeField;
	private LabeledText arrivalField;
	private LabeledText departureField;
	private LabeledText descriptionField;
	private Table itemsTable;
	/**
	 * Target of save, which needs getOpTransporte().getOptransporte() to be non-null or the write
	 * throws and is caught there.
	 */
	private Documento documento;
	/**
	 * Only values 2, 4, 5 and 7 make buildUi preload rows from document.
	 */
	private int kind;
	private Group itineraryGroup;
	/**
	 * Set by openPlaceSearch and read by openPlaceSelection, whose accept button also closes
	 * searchShell, so the search window must be opened first.
	 */
	private PaisSelector placeSearch;
	private Shell searchShell;
	private Shell placeShell;
	private LocacionSelector placeSelector;
	/**
	 * Source read by loadFromDocument, used only during construction for the preload kinds.
	 */
	private documentWrapper document;
	private Image logo;
	private Font font;
	/**
	 * Kept as a field because adding, deleting and loading rows narrow it to 178 once more than
	 * three rows exist and widen it again otherwise.
	 */
	private TableColumn departureColumn;

	
	/**
	 * Builds the widgets immediately, so for the preload kinds document must already be usable
	 * when the constructor runs.
	 */
	public ItineraryPanel(Composite parent, Documento documento, 
			int kind, documentWrapper document, Image logo, Font font) {
		this.parent = parent;
		this.documento = documento;
		this.kind = kind;
		this.document = document;
		this.logo = logo;
		this.font = font;		
		buildUi();
	}
	
	
	/**
	 * Positions the whole group; itineraryGroup exists because the constructor always calls
	 * buildUi first.
	 */
	public void setBounds (int x, int y, int width, int height) {
		itineraryGroup.setBounds(new Rectangle(x, y, width, height));
	}


	private void buildUi() {
		
		// Itinerary Group
		itineraryGroup = new Group(parent, SWT.NONE);
		itineraryGroup.setText("Itinerario");
		itineraryGroup.setFont(font);
		
		// Table add button
		Button addItem = new Button(itineraryGroup, SWT.NONE);
		addItem.setSize(100, 20);
		addItem.setLocation(25, 20);
		addItem.setText("Agregar");
		addItem.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		addItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openAddDialog();
			}
		});
		
		// Table edit button
		Button editItem = new Button(itineraryGroup, SWT.NONE);
		editItem.setSize(100, 20);
		editItem.setLocation(150, 20);
		editItem.setText("Modificar");
		editItem.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		editItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openEditDialog();	
			}
		});		
		
		// Table delete button
		Button deleteItems = new Button(itineraryGroup, SWT.NONE);
		deleteItems.setSize(100, 20);
		deleteItems.setLocation(275, 20);
		deleteItems.setText("Eliminar");
		deleteItems.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		deleteItems.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				deleteItems();
			}
		});			

		// Items table
		itemsTable = new Table(itineraryGroup, SWT.CHECK|SWT.BORDER);
		itemsTable.setBounds(10 , 43, 790, 85);
		itemsTable.setHeaderVisible(true);
		itemsTable.setLinesVisible(true);
		itemsTable.setFont(new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		// Any row selection unchecks every row and then checks the selected one, which normally
		// leaves one checked row for the edit dialog.
		itemsTable.addSelectionListener(new SelectionListener() {
			private TableItem selected = null;
			public void widgetSelected(SelectionEvent event) {
				selected = (TableItem) event.item;
				for (int i = 0; i < itemsTable.getItemCount(); i++)
					itemsTable.getItem(i).setChecked(false);
				selected.setChecked(true);
			}
			public void widgetDefaultSelected(SelectionEvent event) {}
		});		
		
		// Table columns
		TableColumn item = new TableColumn(itemsTable, SWT.LEFT);
		item.setWidth(50);
		TableColumn place = new TableColumn(itemsTable, SWT.LEFT);
		place.setText("Lugar");
		place.setWidth(180);
		TableColumn description = new TableColumn(itemsTable, SWT.LEFT);
		description.setText("Descripción");
		description.setWidth(180);
		TableColumn arrival = new TableColumn(itemsTable, SWT.LEFT);
		arrival.setText("Fecha Arribo");
		arrival.setWidth(180);
		departureColumn = new TableColumn(itemsTable, SWT.LEFT);
		departureColumn.setText("Fecha Zarpe");
		departureColumn.setWidth(196);

		// Only these document kinds preload the itinerary from the document
		if (kind == 2 || kind == 4 || kind == 5 || kind == 7)
			loadFromDocument();
	}

	
	/**
	 * The dialog opens without blocking. The add listener validates in this order: empty fields or
	 * leftover placeholders, arrival format, departure format, and finally that arrival is not
	 * after departure. A row is appended only when all of them pass.
	 */
	private void openAddDialog() {
		
		// Shell
		final Shell addShell = new Shell(parent.getDisplay(), 
				SWT.CLOSE | SWT.APPLICATION_MODAL);
		addShell.setSize(360, 215);
		addShell.setText("Agregar item");
		CalravoUtils.centerShell(addShell);
		addShell.setImage(logo);
		
		buildForm(addShell, 0);
		
		// Add button
		Button addItem = new Button(addShell, SWT.NONE);
		addItem.setSize(80, 25);
		addItem.setLocation(97, 150);
		addItem.setText("Agregar");
		// disposeWith frees the dialog's font when the button is disposed along with the closed
		// shell.
		addItem.setFont(disposeWith(addItem, new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
		addItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Only this add check also rejects the literal placeholder texts; the edit dialog
				// checks for empty fields only.
				if (placeField.getText().trim().equals("") || 
						arrivalField.getText().trim().equals("") || 
						arrivalField.getText().equals("<Fecha Arribo>") || 
						departureField.getText().trim().equals("") ||
						departureField.getText().equals("<Fecha Zarpe>") ||
						descriptionField.getText().trim().equals("")) {		
					MessageBox messageBox = new MessageBox(addShell, SWT.ICON_WARNING | SWT.YES);
					messageBox.setText("Itinerario");
					messageBox.setMessage("Debe ingresar todos los datos del Itinerario");
					messageBox.open();
				}
				else if (! CalravoUtils.isValidDateFormat(arrivalField.getText().trim(), 
						"dd-MM-yyyy HH:mm")) {
					MessageBox messageBox = new MessageBox(addShell, SWT.ICON_WARNING | SWT.YES);
					messageBox.setText("Itinerario");
					messageBox.setMessage("El formato de la Fecha de Arribo es inválido. Debe ser [dd-MM-aaaa HH:mm]");
					messageBox.open();
				}
				else if (! CalravoUtils.isValidDateFormat(departureField.getText().trim(), 
						"dd-MM-yyyy HH:mm")) {
					MessageBox messageBox = new MessageBox(addShell, SWT.ICON_WARNING | SWT.YES);
					messageBox.setText("Itinerario");
					messageBox.setMessage("El formato de la Fecha de Zarpe es inválido. Debe ser [dd-MM-aaaa HH:mm]");
					messageBox.open();					
				}
				else {
					if (CalravoUtils.isNotAfterDateTime(arrivalField.getText(), departureField.getText())) {
						TableItem item = new TableItem(itemsTable, 0);
						// The number is read after the new row exists, so with two rows already
						// present the new row gets 3.
						item.setText(0, String.valueOf(itemsTable.getItemCount()));
						item.setText(1, placeField.getText().toUpperCase());
						item.setText(2, descriptionField.getText());
						item.setText(3, arrivalField.getText());
						item.setText(4, departureField.getText());
						// Mirrors deleteItems and loadFromDocument, though this branch uses 195
						// where those use 196.
						if (itemsTable.getItemCount() > 3)
							departureColumn.setWidth(178);
						else
							departureColumn.setWidth(195);
						addShell.close();
					} else {
						MessageBox messageBox = new MessageBox(addShell, SWT.ICON_WARNING | SWT.YES);
						messageBox.setText("Itinerario");
						messageBox.setMessage("La Fecha de Arribo debe ser MENOR ó IGUAL que la Fecha de Zarpe");
						messageBox.open();
					}
				}
			}
		});
		
		// Cancel button
		Button cancel = new Button(addShell, SWT.NONE);
		cancel.setSize(80, 25);
		cancel.setLocation(183, 150);
		cancel.setText("Cancelar");
		cancel.setFont(disposeWith(cancel, new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
		cancel.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				addShell.close();
			}
		});
		
		addShell.open();
	}

	
	/**
	 * Counts checked rows first. Exactly one opens the edit dialog, more than one or none shows a
	 * warning, and an empty table shows its own message before any counting.
	 */
	private void openEditDialog() {
		if (itemsTable.getItemCount() > 0) {
			int selected = 0;
			
			for (int i = 0; i < itemsTable.getItemCount(); i++)
				if (itemsTable.getItem(i).getChecked())
					selected++;
			
			if (selected == 1) {
				// Because exactly one row is checked here, the loop opens a single dialog for that
				// row.
				for (int i = 0; i < itemsTable.getItemCount(); i++) {
					final TableItem item = itemsTable.getItem(i);		
					if (item.getChecked()) {
					
						// Shell
						final Shell editShell = new Shell(parent.getDisplay(), 
								SWT.CLOSE | SWT.APPLICATION_MODAL);							
						editShell.setSize(360, 215);
						editShell.setText("Modificar item");
						CalravoUtils.centerShell(editShell);
						editShell.setImage(logo);
						
						// The first two characters of the place code are looked up in
						// paises.properties to preselect the country in the search window. A
						// place shorter than two characters starts at index 0.
						if (item.getText(1).trim().length() > 1)
							buildForm(editShell, CatalogUpdater.findIndex(
									  item.getText(1).substring(0, 2), "paises.properties", "-"));
						else
							buildForm(editShell, 0);
						
						// Must follow buildForm, since fillForm writes into the fields that
						// buildForm has just created.
						fillForm(item);
						
						// Modify button
						Button editItem = new Button(editShell, SWT.NONE);
						editItem.setSize(80, 25);
						editItem.setLocation(97, 150);
						editItem.setText("Modificar");
						editItem.setFont(disposeWith(editItem, new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
						editItem.addListener(SWT.Selection, new Listener() {
							public void handleEvent(Event event) {
								if (placeField.getText().trim().equals("") 
										|| arrivalField.getText().trim().equals("") 
										|| departureField.getText().trim().equals("")
										|| descriptionField.getText().trim().equals("")) {		
									MessageBox messageBox = new MessageBox(editShell, SWT.ICON_WARNING | SWT.YES);
									messageBox.setText("Itinerario");
									messageBox.setMessage("Debe ingresar todos los datos del Itinerario");
									messageBox.open();
								}
								else if (! CalravoUtils.isValidDateFormat(arrivalField.getText().trim(), 
										"dd-MM-yyyy HH:mm")) {
									MessageBox messageBox = new MessageBox(editShell, SWT.ICON_WARNING | SWT.YES);
									messageBox.setText("Itinerario");
									messageBox.setMessage("El formato de la Fecha de Arribo es inválido. Debe ser [dd-MM-aaaa HH:mm]");
									messageBox.open();
								}
								else if (! CalravoUtils.isValidDateFormat(departureField.getText().trim(), 
										"dd-MM-yyyy HH:mm")) {
									MessageBox messageBox = new MessageBox(editShell, SWT.ICON_WARNING | SWT.YES);
									messageBox.setText("Itinerario");
									messageBox.setMessage("El formato de la Fecha de Zarpe es inválido. Debe ser [dd-MM-aaaa HH:mm]");
									messageBox.open();					
								}
								else {
									// The row changes only after the date order check passes and
									// the user confirms; choosing No leaves the dialog open.
									if (CalravoUtils.isNotAfterDateTime(arrivalField.getText(), departureField.getText())) {	
										MessageBox messageBox = new MessageBox(editShell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
										messageBox.setText("Modificar");
										messageBox.setMessage("¿Está seguro de Modificar el item del Itinerario?");
										if (messageBox.open() == SWT.YES) {
											// Column 0 is written back unchanged, so the row keeps
											// its sequence number.
											item.setText(0, item.getText(0));
											item.setText(1, placeField.getText().toUpperCase());
											item.setText(2, descriptionField.getText());
											item.setText(3, arrivalField.getText());
											item.setText(4, departureField.getText());
											editShell.close();
										}						
									} else {
										MessageBox messageBox = new MessageBox(editShell, SWT.ICON_WARNING | SWT.YES);
										messageBox.setText("Itinerario");
										messageBox.setMessage("La Fecha de Arribo debe ser MENOR ó IGUAL que la Fecha de Zarpe");
										messageBox.open();
									}			 			
								}
							}
						});
						
						// Cancel button
						Button cancel = new Button(editShell, SWT.NONE);
						cancel.setSize(80, 25);
						cancel.setLocation(183, 150);
						cancel.setText("Cancelar");
						cancel.setFont(disposeWith(cancel, new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
						cancel.addListener(SWT.Selection, new Listener() {
							public void handleEvent(Event event) {
								editShell.close();
							}
						});
						
						editShell.open();
					}
				}
			} else if (selected > 1) {
				MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
				messageBox.setText("Itinerario");
				messageBox.setMessage("Debe seleccionar sólo un item del Itinerario");
				messageBox.open();				
			} else if (selected < 1) {
				MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
				messageBox.setText("Itinerario");
				messageBox.setMessage("Debe seleccionar un item del Itinerario");
				messageBox.open();				
			}			
		} else {
			MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			messageBox.setText("Itinerario");
			messageBox.setMessage("Debe ingresar items del Itinerario");
		 	messageBox.open();				
		}
	}


	/**
	 * Asks for confirmation once per checked row. atLeastOneSelected becomes true even if every
	 * answer is No, so the closing renumbering runs whenever any row was checked.
	 */
	private void deleteItems() {	
		boolean atLeastOneSelected = false;
		if (itemsTable.getItemCount() != 0) {
			// Walks backwards so disposing a row never shifts the indices of rows still to be
			// visited.
			for (int i = itemsTable.getItemCount()-1; i >= 0; i--) {
				TableItem item = itemsTable.getItem(i);
				if (item.getChecked()) {
					atLeastOneSelected = true;
					MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					messageBox.setText("Itinerario");
					messageBox.setMessage("¿Está seguro de Eliminar el item [ " + item.getText(0) + " ] del Itinerario?");
					if (messageBox.open() == SWT.YES) {
						item.dispose();
						// Recomputed after each disposal, so the width follows the live count, for
						// example 4 rows down to 3 restores 196.
						if (itemsTable.getItemCount() <= 3)
							departureColumn.setWidth(196);
						else
							departureColumn.setWidth(178);
					}
				}
			}
		}
		// An empty table also lands here, because the flag stays false.
		if (! atLeastOneSelected) {
			MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
			messageBox.setText("Itinerario");
			messageBox.setMessage("Debe seleccionar un item del Itinerario");
			messageBox.open();
		} else
			for (int i = 0; i < itemsTable.getItemCount(); i++)
				itemsTable.getItem(i).setText(0, String.valueOf(i+1));
	}

	
	/**
	 * The parameter parent shadows the field, so fonts and images use this.parent for the display.
	 * selection is passed on so the country search can start at a preset index.
	 */
	private void buildForm(final Shell parent, final int selection) {
		
		// Place
		placeField = new LabeledText(parent);
		placeField.layout(20, 20, 90, 178);
		placeField.setLabelText("Lugar (cod. ONU)");
		// Text limits hold place codes to 5 characters and dates to 16, the exact length of
		// dd-MM-yyyy HH:mm (2+1+2+1+4+1+2+1+2).
		placeField.getTextField().setTextLimit(5);
		
		Button searchPlace = new Button(parent, SWT.NONE);
		searchPlace.setSize(40, 20);
		searchPlace.setLocation(290, 17);
		searchPlace.setText("Buscar");
		searchPlace.setFont(disposeWith(searchPlace, new Font(this.parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
		searchPlace.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openPlaceSearch(selection);	
			}
		});		
		
		// Description
		descriptionField = new LabeledText(parent);
		descriptionField.layout(20, 50, 90, 220);
		descriptionField.setLabelText("Descripción");
		descriptionField.getTextField().setTextLimit(255);

		// Arrival date
		arrivalField = new LabeledText(parent);
		arrivalField.layout(20, 80, 90, 198);
		arrivalField.setLabelText("Fecha de Arribo");
		arrivalField.getTextField().setTextLimit(16);
		
		Button selectArrivalDate = new Button(parent, SWT.NONE);
		selectArrivalDate.setSize(20, 20);
		selectArrivalDate.setLocation(310, 77);
		// The image path is relative, so the file is resolved against the process working
		// directory; the image is disposed together with its button.
		selectArrivalDate.setImage(disposeWith(selectArrivalDate, new Image(this.parent.getDisplay(), "src/img/calendar3.jpg")));		
		selectArrivalDate.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openDatePicker(arrivalField);
			}
		});		

		// Departure date
		departureField = new LabeledText(parent);
		departureField.layout(20, 110, 90, 198);
		departureField.setLabelText("Fecha de Zarpe");
		departureField.getTextField().setTextLimit(16);
		
		
		Button selectDepartureDate = new Button(parent, SWT.NONE);
		selectDepartureDate.setSize(20, 20);
		selectDepartureDate.setLocation(310, 107);
		selectDepartureDate.setImage(disposeWith(selectDepartureDate, new Image(this.parent.getDisplay(), "src/img/calendar3.jpg")));		
		selectDepartureDate.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openDatePicker(departureField);
			}
		});
	}
	

	/**
	 * Columns 1 to 4 map to place, description, arrival and departure, the same layout the add
	 * dialog and loadFromDocument write.
	 */
	private void fillForm (TableItem item) {
		placeField.setValue(item.getText(1));
		descriptionField.setValue(item.getText(2));
		arrivalField.setValue(item.getText(3));
		departureField.setValue(item.getText(4));
	}
	
	
	/**
	 * Ties the resource's lifetime to the widget: a Dispose listener frees it when the widget goes
	 * away. The resource is returned so callers can pass it inline to setFont or setImage.
	 */
	private <T extends Resource> T disposeWith(Widget owner, final T resource) {
		owner.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				resource.dispose();
			}
		});
		return resource;
	}
	
	
	private void openDatePicker(LabeledText textField) {
		CalendarDialog calendarDialog = new CalendarDialog(itineraryGroup);
		// Seeds the calendar with the current text when there is any, so an existing date opens
		// preselected.
		if (! textField.getText().equals(""))
			calendarDialog.setDateFromString(textField.getText());
		calendarDialog.run();
		// A null selected date leaves the field untouched; otherwise the field is made editable
		// before its value is set.
		if (calendarDialog.getSelectedDateTime() != null) {
			textField.setEditable(true);
			textField.setValue(calendarDialog.getSelectedDateTime());
		}
	}	

	
	/**
	 * Opens PaisSelector window
	 * @param selection initial selection of the selector
	 */
	private void openPlaceSearch(int selection) {
		Display display = itineraryGroup.getDisplay();
		searchShell = new Shell(display, 
				SWT.CLOSE | SWT.APPLICATION_MODAL);
		searchShell.setSize(300, 155);
		searchShell.setText("Búsqueda de Lugar");
		CalravoUtils.centerShell(searchShell);
		// The search window's icon is disposed together with searchShell.
		searchShell.setImage(disposeWith(searchShell, new Image(display, "src/img/logo_ventana_smdt_16px.gif")));
		placeSearch = new PaisSelector(searchShell, "del Itinerario");
		// placeSearch lives in a field because the Aceptar handler calls openPlaceSelection, which
		// reads its selected code.
		placeSearch.setSelection(selection);
		
		Button search = new Button(searchShell, SWT.NONE);
		search.setSize(80, 25);
		search.setLocation(67, 90);
		search.setText("Aceptar");
		search.setFont(disposeWith(search, new Font(this.parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
		search.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openPlaceSelection();					
			}
		});
		
		Button closeSearch = new Button(searchShell, SWT.NONE);
		closeSearch.setSize(80, 25);
		closeSearch.setLocation(153, 90);
		closeSearch.setText("Cerrar");
		closeSearch.setFont(disposeWith(closeSearch, new Font(this.parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
		closeSearch.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				searchShell.close();					
			}
		});
		
		searchShell.open();		
	}
	
	
	/**
	 * Opens LocacionSelector window
	 */
	private void openPlaceSelection() {
		placeShell = new Shell(itineraryGroup.getDisplay(), 
				SWT.CLOSE | SWT.APPLICATION_MODAL);
		placeShell.setSize(250, 155);
		placeShell.setText("Lugar");
		CalravoUtils.centerShell(placeShell);
		placeShell.setImage(logo);
		// The location list is built from the country code chosen in the search window.
		placeSelector = new LocacionSelector(placeShell,
				placeSearch.getSelectedCode(), "el Lugar");
		
		Button accept = new Button(placeShell, SWT.NONE);
		accept.setSize(80, 25);
		accept.setLocation(42, 90);
		accept.setText("Aceptar");
		accept.setFont(disposeWith(accept, new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
		accept.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// The values are copied before either shell closes, so the selector is still alive
				// when it is read. Closing searchShell as well ends the whole lookup.
				copyPlaceToForm();
				placeShell.close();					
				searchShell.close();					
			}
		});
		
		Button closeSelection = new Button(placeShell, SWT.NONE);
		closeSelection.setSize(80, 25);
		closeSelection.setLocation(128, 90);
		closeSelection.setText("Cerrar");
		closeSelection.setFont(disposeWith(closeSelection, new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
		closeSelection.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				placeShell.close();					
			}
		});		
		
		placeShell.open();		
	}
	

	/**
	 * Overwrites whatever the user typed: the selector's value goes to the place field and its key
	 * goes to the description field.
	 */
	private void copyPlaceToForm() {
		placeField.setValue(placeSelector.getSelectedValue());
		descriptionField.setValue(placeSelector.getSelectedKey());
	}			
	
	
	/**
	 * Takes the first item of the OpTransporte container, then one row per child of its Itinerario
	 * container. The lugar, descripcion, fecha-arribo and fecha-termino attributes fill columns 1
	 * to 4. Any exception is printed and swallowed, which keeps the rows already added. A missing
	 * attribute passes null to setText, which SWT rejects with an exception, so loading stops at
	 * that row.
	 */
	private void loadFromDocument() {
		try {	
			if (document.existContainer("OpTransporte")) {
				ContainerItem container = (ContainerItem)
				document.getContainer("OpTransporte").getItems().nextElement();
				Enumeration items = container.getContainer("Itinerario").getItems();
				
				while (items.hasMoreElements()) {
					ContainerItem item = 
						(ContainerItem) items.nextElement();	
					Properties attributes = 
						item.getAttributes();
					TableItem tableItem = new TableItem(itemsTable, 0);
					// Numbered after insertion, so the first row gets 1, matching the add dialog.
					tableItem.setText(0, String.valueOf(itemsTable.getItemCount()));
					tableItem.setText(1, (String) attributes.get("lugar"));
					tableItem.setText(2, (String) attributes.get("descripcion"));
					tableItem.setText(3, (String) attributes.get("fecha-arribo"));
					tableItem.setText(4, (String) attributes.get("fecha-termino"));
					if (itemsTable.getItemCount() > 3)
						departureColumn.setWidth(178);
					else
						departureColumn.setWidth(196);
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}																								
	}		

	
	/**
	 * Returns 0 when nothing is written (no rows, a single row, or an exception), 2 when a row has
	 * a bad date format, and 1 when the itinerary is stored in documento.
	 */
	public int save() {
		ObjectFactory factory = new ObjectFactory();
		int status = 0;
		
		try {			
			DocumentoType.OpTransporteType.OptransporteType.ItinerarioType itinerario = 
					factory.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioType();
			
			if (itemsTable.getItemCount() > 0) {		
				// At least two rows are required; a single row gets the procedencia y destino
				// message and status 0.
				if (itemsTable.getItemCount() > 1) { 	
					for (int i = 0; i < itemsTable.getItemCount(); i++) {
						TableItem item = itemsTable.getItem(i);

						DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType itineraryItem = 
								factory.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioTypeItineraryType();
						// Place is trimmed and uppercased again, since rows loaded from the
						// document skip the dialog's uppercasing.
						itineraryItem.setLugar(item.getText(1).trim().toUpperCase());
						itineraryItem.setDescripcion(item.getText(2).trim());
						
						if (CalravoUtils.isValidDateFormat(item.getText(3).trim(), "dd-MM-yyyy HH:mm"))
							itineraryItem.setFechaArribo(item.getText(3).trim());
						else {
							MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
							messageBox.setText("Itinerario");
							messageBox.setMessage("El formato de la Fecha de Arribo en el item " 
									+ item.getText(0).trim() + " del Itinerario es inválido. Debe ser [dd-MM-aaaa HH:mm]");
							messageBox.open();
							// The break stops at the first bad row, and because status is no
							// longer 0 nothing is written to documento.
							status = 2;
							break;
						}
						
						if (CalravoUtils.isValidDateFormat(item.getText(4).trim(), "dd-MM-yyyy HH:mm")) {
							itineraryItem.setFechaTermino(item.getText(4).trim());
							// A row is added only after both of its dates pass the format check.
							itinerario.getItinerary().add(itineraryItem);
						} else {
							MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
							messageBox.setText("Itinerario");
							messageBox.setMessage("El formato de la Fecha de Zarpe en el item " 
									+ item.getText(0).trim() + " del Itinerario es inválido. Debe ser [dd-MM-aaaa HH:mm]");
							messageBox.open();
							status = 2;
							break;
						}						
					}
					// The whole itinerary replaces the stored one in one call, and only when every
					// row passed.
					if (status == 0) {
						documento.getOpTransporte().getOptransporte().setItinerario(itinerario);
						status = 1;
					}
				} else {
					MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
					messageBox.setText("Itinerario");
					messageBox.setMessage("Debe ingresar, a lo menos, 2 items en el Itinerario (procedencia y destino)");
					messageBox.open();
				}
			} else {
				MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				messageBox.setText("Itinerario");
				messageBox.setMessage("Debe ingresar Itinerario");
				messageBox.open();
			}					
		} catch(Exception e) {
			e.printStackTrace();
		 	MessageBox messageBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
		 	messageBox.setText("Itinerario");
		 	messageBox.setMessage("Error en el ingreso de datos");
		 	messageBox.open();
		}

		return status;
	}
}
