/*
 * Shows and edits a document's references in an SWT group. The group holds a checkbox table with
 * eight columns: reference type, document type, number, issue date, issuer id value, id type,
 * nation and name. Rows come from the wrapped document in some modes, from the add and edit
 * dialogs, or from addReference called from outside. Both dialogs share one set of form fields,
 * which buildFormFields recreates for every dialog. Both validate in the same order: required
 * fields, uniqueness through isDuplicateReference, date format, then issuer identifier.
 * saveToDocument checks each row again and only then copies the rows into the Documento; the
 * static table and parent are shared with the static helpers isDuplicateReference and
 * countRefItems.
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import calravo.catalog.CatalogUpdater;
import calravo.locacion.PaisSelector;
import calravo.form.widgets.CalendarDialog;
import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;

/**
 * Keeps the form widgets as fields so the dialog listeners, loadFromItem and the validators all
 * read the same set, the one built by the most recent dialog.
 */
public class ReferenciasPanel {

	/**
	 * Static and set by each constructor; the dialogs and message boxes take their display and
	 * shell from it.
	 */
	private static Composite parent;
	private Group group;
	/**
	 * The group starts at zero size at the origin and stays invisible until setBounds gives it
	 * real bounds.
	 */
	private int groupX = 0;
	private int groupY = 0;
	private int groupWidth = 0;
	private int groupHeight = 0;
	private LabeledCombo tipoReferencia;
	private LabeledCombo tipoDocumento;
	private LabeledText numero;
	private LabeledText fechaEmision;
	private LabeledText valorIdEmisor;
	private LabeledCombo tipoIdEmisor;
	private LabeledText nacionIdEmisor;
	private LabeledText nombreEmisor;
	private Documento doc;
	/**
	 * Read only in createControls: modes 2, 4, 5 and 7 preload rows from the wrapper.
	 */
	private int mode;
	private documentWrapper dw;
	private PaisSelector nacionSearch;
	/**
	 * Static, so each new panel replaces it; the static isDuplicateReference and countRefItems
	 * work on whichever table was created last.
	 */
	private static Table table;
	private int counter;
	private Label nacionNameLabel;
	private String[] tipos;
	private Label hintLabel;
	private Image icon;
	private Font font;
	private TableColumn nombreEmisorColumn;
	/**
	 * Owned by this panel: created in the constructor and disposed together with the group.
	 */
	private Font buttonFont;

	public ReferenciasPanel(Composite parent, Documento doc, int mode,
			documentWrapper dw, String[] tipos, Image icon, Font font) {
		ReferenciasPanel.parent = parent;
		this.doc = doc;
		this.mode = mode;
		this.dw = dw;
		this.tipos = tipos;
		this.icon = icon;
		this.font = font;
		// Created before createControls because the buttons and table built there already take
		// this font.
		buttonFont = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		createControls();
		// Ties the font's lifetime to the group, so disposing the panel frees it; buttons in
		// dialogs opened later use the same font.
		group.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				buttonFont.dispose();
			}
		});
	}

	/**
	 * Applies the real position and size; until this is called the group keeps the zero bounds set
	 * in createControls.
	 */
	public void setBounds(int x, int y, int width, int height) {

		group.setBounds(new Rectangle(x, y, width, height));

	}// setBounds

	/**
	 * Builds the group, the three action buttons and the table. Rows are loaded last, after all
	 * eight columns exist, because loading writes texts at indexes 0 to 7.
	 */
	private void createControls() {
		group = new Group(parent, SWT.NONE);
		group.setBounds(new Rectangle(groupX, groupY, groupWidth, groupHeight));
		group.setText("Referencias");
		group.setFont(font);

		Button agregar = new Button(group, SWT.NONE);
		agregar.setSize(100, 20);
		agregar.setLocation(25, 20);
		agregar.setText("Agregar");
		agregar.setFont(buttonFont);
		agregar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openAddDialog();
			}
		});

		Button modificar = new Button(group, SWT.NONE);
		modificar.setSize(100, 20);
		modificar.setLocation(150, 20);
		modificar.setText("Modificar");
		modificar.setFont(buttonFont);
		modificar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				openEditDialog();
			}
		});

		Button eliminar = new Button(group, SWT.NONE);
		eliminar.setSize(100, 20);
		eliminar.setLocation(275, 20);
		eliminar.setText("Eliminar");
		eliminar.setFont(buttonFont);
		eliminar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				deleteSelected();
			}
		});

		table = new Table(group, SWT.BORDER | SWT.CHECK);
		table.setBounds(10, 43, 790, 85);

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setFont(buttonFont);
		// Makes clicks on a row body behave like single selection on the check marks. Clicking a
		// checkbox itself (detail SWT.CHECK) leaves the other marks alone, so several rows can
		// still be checked that way.
		table.addSelectionListener(new SelectionListener() {

			TableItem selection = null;

			public void widgetDefaultSelected(SelectionEvent event) {

			}

			public void widgetSelected(SelectionEvent event) {

				selection = (TableItem) event.item;

				// Returning here keeps the user's own checkbox toggle instead of resetting all
				// marks.
				if (event.detail == SWT.CHECK)
					return;

				// Example: rows A and B are checked and the user clicks the text of row C; A and B
				// are unchecked and only C stays checked.
				for (int i = 0; i < table.getItemCount(); i++) {
					TableItem item = table.getItem(i);
					item.setChecked(false);
				}

				selection.setChecked(true);
			}

		});

		TableColumn col1 = new TableColumn(table, SWT.LEFT);
		col1.setText("Tp. Referencia");
		col1.setWidth(90);

		TableColumn col1a = new TableColumn(table, SWT.LEFT);
		col1a.setText("Tp. Documento");
		col1a.setWidth(90);

		TableColumn col2 = new TableColumn(table, SWT.LEFT);
		col2.setText("Número");
		col2.setWidth(90);

		TableColumn col3 = new TableColumn(table, SWT.LEFT);
		col3.setText("Fc. Emisión");
		col3.setWidth(90);

		TableColumn col4 = new TableColumn(table, SWT.LEFT);
		col4.setText("Valor Id. Emisor");
		col4.setWidth(90);

		TableColumn col5 = new TableColumn(table, SWT.LEFT);
		col5.setText("Tp. Id. Emisor");
		col5.setWidth(90);

		TableColumn col6 = new TableColumn(table, SWT.LEFT);
		col6.setText("Nación Emisor");
		col6.setWidth(90);

		// Kept as a field because adding, deleting and loading resize it between 156 pixels with
		// few rows and 138 with more.
		nombreEmisorColumn = new TableColumn(table, SWT.LEFT);
		nombreEmisorColumn.setText("Nombre Emisor");
		nombreEmisorColumn.setWidth(156);

		if (mode == 2 || mode == 4 || mode == 5 || mode == 7) {
			loadReferencesFromDocument();
		}

	}// createControls

	/**
	 * True only when reference type, number and issue date are all non-blank after trimming. The
	 * issuer fields are optional here; the validators check them later.
	 */
	private boolean isFormValid() {

		boolean result = false;

		if (!this.tipoReferencia.getText().trim().equals("")
				&& !this.numero.getText().trim().equals("")
				&& !this.fechaEmision.getText().trim().equals("")) {
			result = true;
		}

		return result;

	}// isFormValid

	/**
	 * Decides uniqueness by reference type. A type other than REF (case-insensitive) may appear
	 * only once in column 0. REF rows clash only when the document type is MFTO and a row already
	 * has both REF and MFTO, so REF with any other document type never counts as a duplicate.
	 * Operation "I" compares every row; any other code skips checked rows.
	 */
	private static boolean isDuplicateReference(String operation,
			String tipoReferencia, String tipoDocumento) {

		boolean result = false;

		if (!tipoReferencia.toUpperCase().equals("REF")) {

			for (int i = 0; i < table.getItemCount(); i++) {

				TableItem item = table.getItem(i);

				// Example: the table holds a MADRE row. Inserting MADRE returns true, but editing
				// that same checked row and keeping MADRE returns false, because checked rows are
				// skipped.
				if (operation.equals("I")) {
					if (item.getText(0).equals(tipoReferencia)) {
						result = true;
						break;
					}
				} else {
					if (!item.getChecked()) {
						if (item.getText(0).equals(tipoReferencia)) {
							result = true;
							break;
						}
					}
				}

			}

		} else {

			// Only REF paired with MFTO is restricted; two REF rows with some other document type
			// both pass.
			if (tipoDocumento.toUpperCase().equals("MFTO")) {

				for (int i = 0; i < table.getItemCount(); i++) {
					TableItem item = table.getItem(i);
					if (operation.equals("I")) {
						if (item.getText(0).equals(tipoReferencia)
								&& item.getText(1).equals(tipoDocumento)) {
							result = true;
							break;
						}
					} else {
						if (!item.getChecked()) {
							if (item.getText(0).equals(tipoReferencia)
									&& item.getText(1).equals(tipoDocumento)) {
								result = true;
								break;
							}
						}
					}
				}

			}

		}

		return result;

	}// isDuplicateReference

	/**
	 * Opens a modal dialog whose new form fields replace the panel's field references. A row is
	 * added only after every check passes; on any failure the dialog stays open with the entered
	 * data.
	 */
	private void openAddDialog() {
		final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL
				| SWT.CLOSE);
		shell.setSize(370, 280);
		shell.setText("Agregar Referencia");
		CalravoUtils.centerShell(shell);
		shell.setImage(icon);
		buildFormFields(shell);

		Button agregar = new Button(shell, SWT.NONE);
		agregar.setSize(80, 25);
		agregar.setLocation(102, 215);
		agregar.setText("Agregar");
		agregar.setFont(buttonFont);
		agregar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {

				// The checks run in a fixed order and the first failure shows its own message:
				// blank required field, repeated type, bad date format, then invalid issuer id.
				if (isFormValid()) {

					if (!isDuplicateReference("I", tipoReferencia.getText(),
							tipoDocumento.getText())) {

						if (CalravoUtils.isValidDateFormat(fechaEmision
								.getText().trim(), "dd-MM-yyyy")) {

							if (CalravoUtils.isValidIdentifier(valorIdEmisor
									.getText().trim(), tipoIdEmisor.getText(),
									nacionIdEmisor.getText())) {

								// Columns are written by index 0 to 7, matching the order in which
								// createControls built the table columns.
								TableItem item1 = new TableItem(table,
										SWT.NONE);
								item1.setText(0, tipoReferencia.getText());
								item1.setText(1, tipoDocumento.getText());
								item1.setText(2, numero.getText());
								item1.setText(3, fechaEmision.getText());
								item1.setText(4, valorIdEmisor.getText());
								// The id type is stored only together with an id value; with an
								// empty value, column 5 stays empty even if the combo shows a
								// type.
								if (!valorIdEmisor.getText().equals(""))
									item1.setText(5, tipoIdEmisor.getText());
								item1.setText(6, nacionIdEmisor.getText());
								item1.setText(7, nombreEmisor.getText());

								// Example: after the fourth row is added the item count is 4, so
								// the name column narrows to 138 pixels.
								if (table.getItemCount() > 3)
									nombreEmisorColumn.setWidth(138);
								else
									nombreEmisorColumn.setWidth(156);

								// Resets the shared fields to their first entries and empty texts
								// before closing the dialog.
								tipoReferencia.select(0);
								tipoDocumento.select(0);
								numero.setText("");
								fechaEmision.setText("");
								valorIdEmisor.setText("");
								tipoIdEmisor.select(0);
								nacionIdEmisor.setText("");
								nombreEmisor.setText("");
								shell.close();

							} else {

								MessageBox messageBox = new MessageBox(
										shell.getShell(), SWT.ICON_WARNING
												| SWT.YES);
								messageBox.setText("Referencias");
								messageBox
										.setMessage("El Valor Id del Emisor es inválido");
								messageBox.open();

							}// if

						} else { // la fecha del documento es erronea

							MessageBox messageBox = new MessageBox(shell
									.getShell(), SWT.ICON_WARNING | SWT.YES);
							messageBox.setText("Referencias");
							messageBox
									.setMessage("El formato de la Fecha de Emisión es inválido. Debe ser [dd-MM-aaaa]");
							messageBox.open();

						}// if

					}// if
					else {

						MessageBox messageBox = new MessageBox(shell,
								SWT.ICON_WARNING | SWT.YES);
						messageBox.setText("Referencias");
						messageBox
								.setMessage("El Tipo de Referencia debe ser Unico");
						messageBox.open();

					}// else

				}// if
				else {

					MessageBox messageBox = new MessageBox(shell,
							SWT.ICON_WARNING | SWT.YES);
					messageBox.setText("Referencias");
					messageBox.setMessage("Debe ingresar datos de la Referencia");
					messageBox.open();

				}// else

			}// handleEvent
		});

		Button btn_cerrar = new Button(shell, SWT.NONE);
		btn_cerrar.setSize(80, 25);
		btn_cerrar.setLocation(188, 215);
		btn_cerrar.setText("Cancelar");
		btn_cerrar.setFont(buttonFont);
		btn_cerrar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				shell.close();
			}
		});
		shell.open();
	}

	/**
	 * Edits only when exactly one row is checked. Otherwise it warns with a message chosen by the
	 * number of checked rows, or by the table being empty.
	 */
	private void openEditDialog() {

		if (table.getItemCount() > 0) {

			// This local count shadows the field of the same name.
			int counter = 0;

			for (int i = 0; i < table.getItemCount(); i++) {
				TableItem item = table.getItem(i);
				if (item.getChecked())
					counter++;
			}

			if (counter == 1) {

				// Walks all rows again to find the single checked one; since the count is one,
				// only one dialog opens.
				for (int i = 0; i < table.getItemCount(); i++) {

					final TableItem item = table.getItem(i);

					if (item.getChecked()) {

						final Shell shell = new Shell(parent.getDisplay(),
								SWT.APPLICATION_MODAL | SWT.CLOSE);
						shell.setSize(370, 280);
						shell.setText("Modificar Referencia");
						CalravoUtils.centerShell(shell);
						shell.setImage(icon);
						buildFormFields(shell);
						// Must follow buildFormFields, because it fills the fields that call just
						// created for this dialog.
						loadFromItem(item);

						Button modificar = new Button(shell, SWT.NONE);
						modificar.setSize(80, 25);
						modificar.setLocation(102, 215);
						modificar.setText("Modificar");
						modificar.setFont(buttonFont);
						modificar.addListener(SWT.Selection, new Listener() {
							public void handleEvent(Event e) {

								if (isFormValid()) {

									// Mode "M" skips checked rows, so the row being edited does
									// not clash with its own type.
									if (!isDuplicateReference("M", tipoReferencia
											.getText(), tipoDocumento.getText())) {

										if (CalravoUtils.isValidDateFormat(
												fechaEmision.getText().trim(),
												"dd-MM-yyyy")) {

											if (CalravoUtils
													.isValidIdentifier(
															valorIdEmisor
																	.getText()
																	.trim(),
															tipoIdEmisor
																	.getText(),
															nacionIdEmisor
																	.getText())) {

												// The row changes only after the user confirms.
												// Answering No leaves the dialog open with the edits
												// still in the fields.
												MessageBox messageBox = new MessageBox(
														shell, SWT.ICON_QUESTION
																| SWT.YES
																| SWT.NO);
												messageBox.setText("Modificar");
												messageBox
														.setMessage("¿Está seguro de Modificar la Referencia?");
												int response = messageBox
														.open();

												if (response == SWT.YES) {
													item.setText(0, tipoReferencia
															.getText());
													item
															.setText(
																	1,
																	tipoDocumento
																			.getText());
													item.setText(2, numero
															.getText());
													item.setText(3, fechaEmision
															.getText());
													item.setText(4,
															valorIdEmisor
																	.getText());
													// Unlike the add dialog, an empty id value here also
													// clears any id type stored earlier in column 5.
													if (!valorIdEmisor
															.getText()
															.equals(""))
														item.setText(5,
																tipoIdEmisor
																		.getText());
													else
														item.setText(5, "");
													item
															.setText(
																	6,
																	nacionIdEmisor
																			.getText());
													item.setText(7,
															nombreEmisor
																	.getText());
													shell.close();
												}// if

											}// if
											else {

												MessageBox messageBox = new MessageBox(
														shell.getShell(),
														SWT.ICON_WARNING
																| SWT.YES);
												messageBox.setText("Referencias");
												messageBox
														.setMessage("El Valor Id del Emisor es inválido");
												messageBox.open();

											}// else
											// fecha correcta

										} else { // fecha incorrecta

											MessageBox messageBox = new MessageBox(
													shell.getShell(),
													SWT.ICON_WARNING | SWT.YES);
											messageBox.setText("Referencias");
											messageBox
													.setMessage("El formato de la Fecha de Emisión es inválido. Debe ser [dd-MM-aaaa]");
											messageBox.open();

										}// else

									}// if
									else {

										MessageBox messageBox = new MessageBox(
												shell, SWT.ICON_WARNING
														| SWT.YES);
										messageBox.setText("Referencias");
										messageBox
												.setMessage("El Tipo de Referencia debe ser Unico");
										messageBox.open();

									}// else

								}// if
								else {

									MessageBox messageBox = new MessageBox(
											shell, SWT.ICON_WARNING | SWT.YES);
									messageBox.setText("Referencias");
									messageBox
											.setMessage("Debe ingresar datos de la Referencia");
									messageBox.open();

								}// else

							}// handleEvent
						});

						Button btn_cerrar = new Button(shell, SWT.NONE);
						btn_cerrar.setSize(80, 25);
						btn_cerrar.setLocation(188, 215);
						btn_cerrar.setText("Cancelar");
						btn_cerrar.setFont(buttonFont);
						btn_cerrar.addListener(SWT.Selection, new Listener() {
							public void handleEvent(Event e) {
								shell.close();
							}// handleEvent
						});
						shell.open();

					}// if

				}// for

			}// if
			else if (counter > 1) {

				MessageBox messageBox = new MessageBox(parent.getShell(),
						SWT.ICON_WARNING | SWT.YES);
				messageBox.setText("Referencias");
				messageBox.setMessage("Debe seleccionar sólo una Referencia");
				messageBox.open();

			}// else if
			else if (counter < 1) {

				MessageBox messageBox = new MessageBox(parent.getShell(),
						SWT.ICON_WARNING | SWT.YES);
				messageBox.setText("Referencias");
				messageBox.setMessage("Debe seleccionar una Referencia");
				messageBox.open();

			}// else if

		}// if
		else {

			MessageBox messageBox = new MessageBox(parent.getShell(),
					SWT.ICON_WARNING | SWT.YES);
			messageBox.setText("Referencias");
			messageBox.setMessage("Debe ingresar Referencias");
			messageBox.open();

		}// else

	}// openEditDialog

	/**
	 * Walks the rows from last to first, so disposing one does not shift the indexes of rows still
	 * to visit. Each checked row gets its own confirmation.
	 */
	private void deleteSelected() {

		int counter = 0;

		if (table.getItemCount() != 0) {

			for (int i = table.getItemCount() - 1; i >= 0; i--) {

				TableItem item = table.getItem(i);

				if (item.getChecked()) {

					// Counts checked rows whether or not the user confirms, so the warning below
					// appears only when nothing was checked at all.
					counter++;

					MessageBox messageBox = new MessageBox(parent.getShell(),
							SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					messageBox.setText("Referencias");
					messageBox
							.setMessage("¿Está seguro de Eliminar la Referencia [ "
									+ item.getText(0) + " ]?");
					int response = messageBox.open();

					if (response == SWT.YES) {
						item.dispose();

						// Same width rule as adding: more than three remaining rows leave 138
						// pixels, otherwise 156.
						if (table.getItemCount() > 3)
							nombreEmisorColumn.setWidth(138);
						else
							nombreEmisorColumn.setWidth(156);

					}

				}// if

			}// for

		}// if

		if (counter == 0) {

			MessageBox messageBox = new MessageBox(parent.getShell(),
					SWT.ICON_WARNING | SWT.YES);
			messageBox.setText("Referencias");
			messageBox.setMessage("Debe seleccionar una Referencia");
			messageBox.open();

		}// if

	}// deleteSelected

	/**
	 * Creates the dialog's controls on the given shell and stores them in the panel's fields,
	 * replacing those of any earlier dialog. The three combos are filled from the property files
	 * that loadFromItem later searches for matching values.
	 */
	private void buildFormFields(Shell shell) {

		tipoReferencia = new LabeledCombo(shell, CalravoUtils
				.readPropertyTokens("tipo-ref-bl.properties"));
		tipoReferencia.layout(10, 20, 90, 255);
		tipoReferencia.setLabelText("Tp. Referencia");

		this.tipoDocumento = new LabeledCombo(shell, CalravoUtils
				.readPropertyTokens("tipo-doc-bl.properties"));
		this.tipoDocumento.layout(10, 45, 90, 255);
		this.tipoDocumento.setLabelText("Tp. Documento");
		// Updates the hint beside the number field whenever the document type changes: MFTO shows
		// (Aceptación), anything else shows (Referencia).
		this.tipoDocumento.getCombo().addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				if (tipoDocumento.getText().equals("MFTO")) {
					hintLabel.setText("(Aceptación)");
				} else {
					hintLabel.setText("(Referencia)");
				}
			}
		});

		this.numero = new LabeledText(shell);
		this.numero.layout(10, 70, 90, 255);
		this.numero.setLabelText("Número");
		this.numero.getTextField().setTextLimit(35);

		this.hintLabel = new Label(shell, SWT.NONE);
		this.hintLabel.setBounds(205, 70, 100, 20);

		// Sets the initial hint. It must run after hintLabel is created just above, since the
		// listener fires only on later selections.
		if (tipoDocumento.getText().equals("MFTO")) {
			hintLabel.setText("(Aceptación)");
		} else {
			hintLabel.setText("(Referencia)");
		}

		this.fechaEmision = new LabeledText(shell);
		this.fechaEmision.layout(10, 95, 90, 232);
		this.fechaEmision.setLabelText("Fc. Emisión");
		this.fechaEmision.getTextField().setTextLimit(10);

		Button btn = new Button(shell, SWT.NONE);
		btn.setSize(20, 20);
		btn.setLocation(335, 93);
		// Loaded from a path relative to the working directory and freed when the button is
		// disposed.
		final Image calendarImage = new Image(shell.getDisplay(), "src/img/calendar3.jpg");
		btn.setImage(calendarImage);
		btn.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				calendarImage.dispose();
			}
		});
		btn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openCalendar(2);
			}
		});

		this.valorIdEmisor = new LabeledText(shell);
		this.valorIdEmisor.layout(10, 120, 90, 185);
		this.valorIdEmisor.setLabelText("Valor Id. Emisor");
		this.valorIdEmisor.getTextField().setTextLimit(255);

		this.tipoIdEmisor = new LabeledCombo(shell, CalravoUtils
				.readPropertyTokens("tipo-id-bl.properties"));
		this.tipoIdEmisor.layout(285, 120, 0, 70);

		this.nacionIdEmisor = new LabeledText(shell);
		this.nacionIdEmisor.layout(10, 145, 90, 40);
		this.nacionIdEmisor.setLabelText("Nación Emisor");
		this.nacionIdEmisor.getTextField().setTextLimit(2);

		// Opens the nation picker preselected at the current nation code's position.
		Button btnBuscar = new Button(shell, SWT.NONE);
		btnBuscar.setSize(40, 20);
		btnBuscar.setLocation(143, 142);
		btnBuscar.setText("Buscar");
		btnBuscar.setFont(buttonFont);
		btnBuscar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// findIndex looks up the typed code in paises.properties using "-" as separator,
				// and the selector opens at that index.
				openNacionSearch(shell.getDisplay(), CatalogUpdater
						.findIndex(nacionIdEmisor.getText(),
								"paises.properties", "-"));
			}
		});

		this.nacionNameLabel = new Label(shell, SWT.NONE);
		this.nacionNameLabel.setBounds(190, 145, 140, 20);
		nacionNameLabel.setFont(buttonFont);

		this.nombreEmisor = new LabeledText(shell);
		this.nombreEmisor.layout(10, 170, 90, 255);
		this.nombreEmisor.setLabelText("Nombre Emisor");
		this.nombreEmisor.getTextField().setTextLimit(255);

	}// buildFormFields

	/**
	 * Copies a table row into the dialog fields. Each combo entry is chosen by finding the row's
	 * text in the same property file that filled that combo.
	 */
	private void loadFromItem(TableItem item) {

		this.tipoReferencia.select(CalravoUtils.indexOfPropertyLine(item
				.getText(0), "tipo-ref-bl.properties"));
		this.tipoDocumento.select(CalravoUtils.indexOfPropertyLine(item
				.getText(1), "tipo-doc-bl.properties"));
		this.numero.setText(item.getText(2));
		this.fechaEmision.setText(item.getText(3));
		this.valorIdEmisor.setText(item.getText(4));
		this.tipoIdEmisor.select(CalravoUtils.indexOfPropertyLine(item
				.getText(5), "tipo-id-bl.properties"));
		this.nacionIdEmisor.setText(item.getText(6));

		// Shows the nation name in parentheses, or (DESCONOCIDO) when getKeyByCode returns a blank
		// for the code.
		if (!PaisSelector.getKeyByCode(item.getText(6)).trim().equals("")) {
			this.nacionNameLabel.setText("("
					+ PaisSelector.getKeyByCode(item.getText(6)) + ")");
		} else {
			this.nacionNameLabel.setText("(DESCONOCIDO)");
		}
		
		this.nombreEmisor.setText(item.getText(7));

	}// loadFromItem

	/**
	 * Opens the calendar preset to the current date text, if there is one. When a date is picked,
	 * only its first 10 characters are kept, the length of a dd-MM-yyyy date.
	 */
	private void openCalendar(int index) {

		CalendarDialog sp = new CalendarDialog(group);

		if (!this.fechaEmision.getText().equals("")) {
			sp.setDateFromString(this.fechaEmision.getText());
		}

		sp.run();

		if (sp.getSelectedDateTime() != null) {
			// Makes the field editable before writing the picked date into it.
			this.fechaEmision.setEditable(true);
			this.fechaEmision.setText(sp.getSelectedDateTime().substring(0,
					10));
		}

	}// openCalendar

	/**
	 * Opens a modal nation picker preselected at the given index. Aceptar copies the chosen code
	 * into the nation field and its name into the label beside it; Cerrar leaves both untouched.
	 */
	private void openNacionSearch(Display display, int index) {

		final Shell shell = new Shell(display, SWT.APPLICATION_MODAL
				| SWT.CLOSE);
		shell.setSize(300, 150);
		shell.setText("Búsqueda de Nación");
		CalravoUtils.centerShell(shell);
		// The window icon is freed when the shell is disposed.
		final Image windowImage = new Image(display,
				"src/img/logo_ventana_smdt_16px.gif");
		shell.setImage(windowImage);
		shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				windowImage.dispose();
			}
		});

		this.nacionSearch = new PaisSelector(shell, "del Emisor");
		this.nacionSearch.setSelection(index);

		Button aceptar = new Button(shell, SWT.NONE);
		aceptar.setSize(80, 25);
		aceptar.setLocation(67, 90);
		aceptar.setText("Aceptar");
		aceptar.setFont(buttonFont);
		aceptar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// Obtener nacion seleccionada de la lista
				// copiarla al campo Nación Emisor
				// cerrar dialogo
				nacionIdEmisor.setText(nacionSearch.getSelectedCode());
				nacionNameLabel.setText("(" + nacionSearch.getSelectedKey()
						+ ")");
				shell.close();
			}
		});

		Button cerrar = new Button(shell, SWT.NONE);
		cerrar.setSize(80, 25);
		cerrar.setLocation(153, 90);
		cerrar.setText("Cerrar");
		cerrar.setFont(buttonFont);
		cerrar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				shell.close();
			}
		});

		shell.open();

	}// openNacionSearch

	/**
	 * Adds one reference row built from the wrapper rather than from the form. It returns 0 only
	 * when the duplicate check rejects the type, and 1 otherwise, including after an exception has
	 * been caught and printed. The third argument is both the document type passed to
	 * isDuplicateReference and the value compared with BL.
	 */
	public int addReference(String tipoReferencia, documentWrapper dw,
			String nroAceptacion, String fechaHoraAceptacion, String fromMFTO) {

		int result = 1;

		try {

			if (!ReferenciasPanel
					.isDuplicateReference("I", tipoReferencia, nroAceptacion)) {

				// Applies only for MADRE with BL and fromMFTO S. The first REF/MFTO entry in the
				// wrapper's Referencias then replaces the first REF row in the table, so at most
				// one REF row is swapped per call.
				if (tipoReferencia.equals("MADRE")) {
					if (nroAceptacion.equals("BL")) {
						if (fromMFTO.equals("S")) {
							if (dw.existContainer("Referencias")) {
								Enumeration e2 = dw
										.getContainer("Referencias")
										.getItems();

								while (e2.hasMoreElements()) {
									ContainerItem containerItem = (ContainerItem) e2
											.nextElement();
									Properties att = containerItem
											.getAttributes();

									if (att.get("tipo-referencia").equals("REF") && att.get("tipo-documento").equals("MFTO")) {

										// Removes only the first row whose type reads REF in any
										// case, then stops searching.
										for (int i = 0; i < table
												.getItemCount(); i++) {
											TableItem it = table.getItems()[i];
											String ref = it.getText(0)
													.toUpperCase();
											if (ref.equals("REF")) {
												it.dispose();
												break;
											}// if
										}

										TableItem item1 = new TableItem(table,
												SWT.NONE);
										item1.setText(0, "REF");
										item1.setText(1, "MFTO");

										// Each attribute is copied only when present and
										// non-empty; missing ones leave their column blank.
										if (att.containsKey("numero")) {
											if (!att.get("numero").equals("")) {
												item1.setText(2, (String) att
														.get("numero"));
											}
										}

										if (att.containsKey("fecha")) {
											if (!att.get("fecha").equals("")) {
												item1.setText(3, (String) att
														.get("fecha"));
											}
										}

										if (att.containsKey("valor-id-emisor")) {
											if (!att
													.get("valor-id-emisor")
													.equals("")) {
												item1
														.setText(
																4,
																(String) att
																		.get("valor-id-emisor"));
											}
										}

										if (att.containsKey("tipo-id-emisor")) {
											if (!att.get("tipo-id-emisor")
													.equals("")) {
												item1
														.setText(
																5,
																(String) att
																		.get("tipo-id-emisor"));
											}
										}

										if (att.containsKey("nac-id-emisor")) {
											if (!att.get("nac-id-emisor")
													.equals("")) {
												item1
														.setText(
																6,
																(String) att
																		.get("nac-id-emisor"));
											}
										}

										if (att.containsKey("emisor")) {
											if (!att.get("emisor").equals("")) {
												item1
														.setText(
																7,
																(String) att
																		.get("emisor"));
											}
										}

										// Stops after the first REF/MFTO entry, so any later ones
										// are ignored.
										break;

									}// if

								}// while

							}// if

						}// if

					}// if

				}// if

				// The main row is always added once the duplicate check passes. It holds the type
				// as given, the wrapper's document type, its nro-aceptacion if present, and the
				// date.
				TableItem item1 = new TableItem(table, SWT.NONE);
				item1.setText(0, tipoReferencia);
				item1
						.setText(1, dw.getDocType());
				if (dw.existAttribute("nro-aceptacion"))
					item1.setText(2, dw.getAttribute("nro-aceptacion"));
				// Keeps the date alone, the first 10 characters (dd-MM-yyyy), the form the save checks.
				if (fechaHoraAceptacion.toString().length() > 10)
					item1.setText(3, fechaHoraAceptacion.substring(0, 10));
				else
					item1.setText(3, fechaHoraAceptacion);

				// The issuer columns come from the first Participaciones entry named EMI; without
				// one, columns 4 to 7 stay blank.
				if ((dw.existContainer("Participaciones"))) {

					Enumeration e2 = dw.getContainer("Participaciones")
							.getItems();

					while (e2.hasMoreElements()) {
						ContainerItem containerItem = (ContainerItem) e2
								.nextElement();
						Properties att = containerItem.getAttributes();

						if (att.get("nombre").equals("EMI")) {

							if (att.containsKey("valor-id")) {
								if (!att.get("valor-id").equals("")) {
									item1.setText(4, (String) att
											.get("valor-id"));
								}
							}

							if (att.containsKey("tipo-id")) {
								if (!att.get("tipo-id").equals("")) {
									item1
											.setText(5, (String) att
													.get("tipo-id"));
								}
							}

							if (att.containsKey("nacion-id")) {
								if (!att.get("nacion-id").equals("")) {
									item1.setText(6, (String) att
											.get("nacion-id"));
								}
							}

							if (att.containsKey("nombres")) {
								if (!att.get("nombres").equals("")) {
									item1
											.setText(7, (String) att
													.get("nombres"));
								}
							}

							break;

						}// if

					}// while

				}// if

				// Sets the count to its current value, so no rows are added or removed.
				table.setItemCount(table.getItemCount());

				// This width rule differs from the dialogs: two or more rows already narrow the
				// name column to 138 pixels.
				if (table.getItemCount() < 2)
					nombreEmisorColumn.setWidth(156);
				else
					nombreEmisorColumn.setWidth(138);

			}// if
			else { // el Tipo de Referencia no es unico

				MessageBox messageBox = new MessageBox(parent.getShell(),
						SWT.ICON_ERROR | SWT.YES);
				messageBox.setText("Referencias");
				messageBox.setMessage("El Tipo de Referencia " + tipoReferencia
						+ " debe ser único");
				messageBox.open();

				// A result of 0 tells the caller that no row was added.
				result = 0;
			}// else

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}// addReference

	/**
	 * Fills the table from the wrapper's Referencias. Each entry is checked against the rows
	 * already loaded, so the second entry with a repeated type triggers the error.
	 */
	private void loadReferencesFromDocument() {

		try {

			if (dw.existContainer("Referencias")) {
				Enumeration e3 = dw.getContainer("Referencias").getItems();

				while (e3.hasMoreElements()) {

					ContainerItem ci = (ContainerItem) e3.nextElement();
					Properties att = ci.getAttributes();

					if (!isDuplicateReference("I", (String) att
							.get("tipo-referencia"), (String) att
							.get("tipo-documento"))) {

						TableItem item1 = new TableItem(table, SWT.NONE);
						item1.setText(0, (String) att.get("tipo-referencia"));
						item1.setText(1, (String) att.get("tipo-documento"));
						// Columns 0 to 3 take their attributes directly; columns 4 to 7 only when
						// the attribute is present and non-empty.
						item1.setText(2, (String) att.get("numero"));
						item1.setText(3, (String) att.get("fecha"));

						if (att.get("valor-id-emisor") != null)
							if (!att.get("valor-id-emisor").equals(""))
								item1.setText(4, (String) att
										.get("valor-id-emisor"));

						if (att.get("tipo-id-emisor") != null)
							if (!att.get("tipo-id-emisor").equals(""))
								item1.setText(5, (String) att
										.get("tipo-id-emisor"));

						if (att.get("nac-id-emisor") != null)
							if (!att.get("nac-id-emisor").equals(""))
								item1
										.setText(6, (String) att
												.get("nac-id-emisor"));

						if (att.get("emisor") != null)
							if (!att.get("emisor").equals(""))
								item1.setText(7, (String) att.get("emisor"));

						table.setItemCount(table.getItemCount());

						if (table.getItemCount() < 2)
							nombreEmisorColumn.setWidth(156);
						else
							nombreEmisorColumn.setWidth(138);

					}// if
					else { // el Tipo de Referencia no es unico en el BL
						// importado, no se cargan las Referencias desde el BL

						MessageBox messageBox = new MessageBox(parent
								.getShell(), SWT.ICON_ERROR | SWT.YES);
						messageBox.setText("Referencias");
						messageBox
								.setMessage("BL Inválido. El valor del tag <tipo-referencia> debe ser único. Los datos de <Referencias> no serán cargados");
						messageBox.open();

						// Clears every row, including those loaded before the clash, and stops
						// reading, so the document's references are shown either all or not at
						// all.
						CalravoUtils.disposeAllItems(table);

						break;

					}// else

				}// while

			}// if

		} catch (Exception e) {
			e.printStackTrace();
		}

	}// loadReferencesFromDocument

	/**
	 * Checks every row and replaces the document's references only if all rows pass. It returns 1
	 * on success and 2 when a row has a bad date or issuer id, stopping at that row with its
	 * message. It returns 0 when the table is empty or an exception is caught.
	 */
	public int saveToDocument() {

		ObjectFactory factory2 = new ObjectFactory();

		int response = 0;

		try {

			DocumentoType.ReferenciasType referencias = factory2.createDocumentoTypeReferenciasType();
			// This first object is replaced at the start of each loop pass before it is used.
			DocumentoType.ReferenciasType.ReferenciaType referencia = factory2.createDocumentoTypeReferenciasTypeReferenciaType();

			if (this.table.getItemCount() > 0) {

				for (int i = 0; i < this.table.getItemCount(); i++) {

					TableItem item = this.table.getItem(i);

					referencia = factory2.createDocumentoTypeReferenciasTypeReferenciaType();

					referencia.setTipoReferencia(item.getText(0).trim());
					referencia.setTipoDocumento(item.getText(1).trim());
					referencia.setNumero(item.getText(2).trim());

					// Example: with three rows where the second has a badly formatted date, the
					// first row is added to the local list, the loop stops with 2, and doc keeps
					// its previous references.
					if (CalravoUtils.isValidDateFormat(item.getText(3).trim(),
							"dd-MM-yyyy")) {

						referencia.setFecha(item.getText(3).trim());

						// The identifier is checked only when a value is present; rows without one
						// go straight to the optional columns.
						if (!item.getText(4).trim().equals("")) {
							if (CalravoUtils.isValidIdentifier(item.getText(4)
									.trim(), item.getText(5), item.getText(6))) {
								// valido, se almacena el dato
								referencia.setValorIdEmisor(item.getText(4)
										.trim());
							} else {
								// invalido, se sale del For
								MessageBox messageBox = new MessageBox(parent
										.getShell(), SWT.ICON_ERROR | SWT.YES);
								messageBox.setText("Referencias");
								// Picks the message from isNitOrNotBolivian: false gives the
								// message that a BO nation must use NIT, true gives the invalid
								// RUT message.
								if (!CalravoUtils.isNitOrNotBolivian(item
										.getText(5), item.getText(6))) {
									messageBox.setMessage("La Referencia "
											+ item.getText(0).trim()
											+ " con Nación Id BO debe utilizar Tipo Id NIT");
								} else {
									messageBox.setMessage("El valor del RUT en la Referencia "
											+ item.getText(0).trim()
											+ " es inválido");
								}
								messageBox.open();
								response = 2;
								break;
							}// else
						}// if

						// Optional columns are stored only when non-blank after trimming.
						if (!item.getText(5).trim().equals("")) {
							referencia.setTipoIdEmisor(item.getText(5).trim());
						}// if

						if (!item.getText(6).trim().equals("")) {
							referencia.setNacIdEmisor(item.getText(6).trim());
						}// if

						if (!item.getText(7).trim().equals("")) {
							referencia.setEmisor(item.getText(7).trim());
						}// if

						referencias.getReferencia().add(referencia);

					}// if
					else { // la fecha del documento es erronea

						MessageBox messageBox = new MessageBox(parent
								.getShell(), SWT.ICON_ERROR | SWT.YES);
						messageBox.setText("Referencias");
						messageBox
								.setMessage("El formato de la Fecha en la Referencia "
										+ item.getText(0).trim()
										+ " es inválido. Debe ser [dd-MM-aaaa]");
						messageBox.open();

						response = 2;
						break;

					}// else

				}// for

				// A response still at 0 means no row failed, so the document is updated and
				// success is reported.
				if (response == 0) {
					doc.setReferencias(referencias);
					response = 1;
				}// if

			}// if
			else {

				MessageBox messageBox = new MessageBox(group.getShell(),
						SWT.ICON_ERROR | SWT.YES);
				messageBox.setText("Referencias");
				messageBox.setMessage("Debe ingresar Referencias");
				messageBox.open();

			}// else

		} catch (Exception e) {
			// Any exception is printed and reported in a message box, and the method returns 0.
			e.printStackTrace();
			MessageBox messageBox = new MessageBox(parent.getShell(),
					SWT.ICON_ERROR | SWT.YES);
			messageBox.setText("Referencias");
			messageBox.setMessage("Error en el ingreso de datos");
			messageBox.open();
		}// catch

		return response;

	}// saveToDocument

	/**
	 * Counts the rows whose reference type is REF, ignoring case. Being static, it reads the table
	 * of the most recently built panel.
	 */
	public static int countRefItems() {
		int refCounter = 0;
		for (int i = 0; i < table.getItemCount(); i++) {
			TableItem item = table.getItems()[i];
			String ref = item.getText(0).toUpperCase();
			if (ref.equals("REF")) {
				refCounter++;
			}
		}
		return refCounter;
	}

}// ReferenciasPanel
