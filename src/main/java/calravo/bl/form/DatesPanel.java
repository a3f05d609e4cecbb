/*
 * Builds the "Fechas" SWT group, which shows a presentation date and time plus emission,
 * embarkation (Emb.) and departure (Zarpe) fields, each with a calendar button that fills its
 * field through openDatePicker. For document types 2, 4, 5 and 7 the fields stay editable and are
 * pre-filled from the wrapper's "Fechas" container; for other types they start read-only.
 * lockTransmittedDates can later overwrite the embarkation and departure values from another
 * wrapper and disable their buttons. saveFechas validates all four values in a fixed order and
 * writes them into the Documento as FPRES, FEM, FEMB and FZARPE entries, returning 1 on success or
 * 0 after showing an error dialog.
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

import calravo.form.widgets.CalendarDialog;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;

public class DatesPanel {
	
	private Composite parent;
	private Group group;
	/**
	 * The initial bounds are all zero, so the group has no visible size until setBounds is called.
	 */
	private int boundsX = 0;
	private int boundsY = 0;
	private int boundsWidth = 0;
	private int boundsHeight = 0;
	private LabeledText emisionField;
	private Label presentacionLabel;
	private LabeledText embarqueField;
	private LabeledText zarpeField;
	private Documento documento;
	private int tipo;
	private documentWrapper wrapper;
	private Image calendarImage;
	private Font font;
	private String codigoMensaje;
	private Button embarqueButton;
	private Button zarpeButton;
	
	
	
	/**
	 * All fields are assigned before buildControls runs, because building reads tipo, font,
	 * wrapper and codigoMensaje, and may load values from the wrapper.
	 */
	public DatesPanel(Composite parent, Documento documento, int tipo, documentWrapper wrapper, Image calendarImage, Font font, String codigoMensaje) {
		
		this.parent = parent;
		this.documento = documento;
		this.tipo = tipo;
		this.wrapper = wrapper;
		this.calendarImage = calendarImage;
		this.font = font;
		this.codigoMensaje = codigoMensaje;
		this.buildControls();
		
	}
	
	
	/**
	 * Only moves and resizes the group; the child controls keep their fixed positions inside it,
	 * which assume a group about 390 pixels wide.
	 */
	public void setBounds(int x, int y, int width, int height) {
		
		group.setBounds(new Rectangle(x, y, width, height));
		
	}
	
	private void buildControls() {
		
		//emission date and presentation date
		group = new Group(parent, SWT.NONE);
		group.setBounds(new Rectangle(boundsX, boundsY, boundsWidth, boundsHeight));
		group.setText("Fechas");
		group.setFont(font);
		
		// The font, color and image created here belong to this panel, and the group's dispose
		// listener releases all three exactly once when the group is destroyed.
		final Font tahomaFont = new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		final Color presentacionColor = new Color(group.getDisplay(), 0, 0, 250);
		// The image file is loaded from a path resolved against the process working directory, so
		// the panel fails to build if started from another directory.
		final Image buttonImage = new Image(parent.getDisplay(), "src/img/calendar3.jpg");
		group.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				tahomaFont.dispose();
				presentacionColor.dispose();
				buttonImage.dispose();
			}
		});
		
		Label presentacion = new Label(group, SWT.NONE);
		presentacion.setBounds(10, 25, 40, 15);
		presentacion.setText("Presen.:");
		presentacion.setFont(tahomaFont);
		
		presentacionLabel = new Label(group, SWT.NONE);
		presentacionLabel.setBounds(55, 25, 110, 15);
		// The presentation value starts as the current date and time; saveFechas later requires it
		// to match "dd-MM-yyyy HH:mm".
		presentacionLabel.setText(CalendarDialog.currentDateTime());
		presentacionLabel.setForeground(presentacionColor);
		presentacionLabel.setFont(tahomaFont);
		
		emisionField = new LabeledText(group);
		emisionField.layout(10, 50, 40, 110);
		emisionField.setLabelText("Emisión");
		
		// the dates are editable only for document types 2, 4, 5 and 7
		if ((tipo != 2) && (tipo != 4) && (tipo != 5) && (tipo != 7)) {
			emisionField.setEditable(false);
		}
		
		// A limit of 10 characters fits exactly the "dd-MM-yyyy" form that saveFechas requires for
		// emission.
		emisionField.getTextField().setTextLimit(10);
		
		Button emisionButton = new Button(group, SWT.NONE);
		emisionButton.setSize(20, 20);
		emisionButton.setLocation(163, 47);
		emisionButton.setImage(buttonImage);
		
		emisionButton.addListener(SWT.Selection, new Listener() {
			
			public void handleEvent(Event event) {
				
				openDatePicker(1);
				
				
			}
			
		});
		
		//embarque
		embarqueField = new LabeledText(group);
		embarqueField.layout(210, 25, 40, 110);
		embarqueField.setLabelText("Emb.");
		// A limit of 16 characters fits exactly the "dd-MM-yyyy HH:mm" form required for
		// embarkation and departure.
		embarqueField.getTextField().setTextLimit(16);
		if ((tipo != 2) && (tipo != 4) && (tipo != 5) && (tipo != 7)) {
			embarqueField.setEditable(false);
		}
		
		embarqueButton = new Button(group, SWT.NONE);
		embarqueButton.setSize(20, 20);
		embarqueButton.setLocation(363, 22);
		embarqueButton.setImage(buttonImage);
		
		embarqueButton.addListener(SWT.Selection, new Listener() {

			public void handleEvent(Event event) {
				
				openDatePicker(2);
								
			}
			
		});
		
		
		// zarpe
		
		
		zarpeField = new LabeledText(group);
		zarpeField.layout(210, 50, 40, 110);
		zarpeField.setLabelText("Zarpe");
		zarpeField.getTextField().setTextLimit(16);
		if ((tipo != 2) && (tipo != 4) && (tipo != 5) && (tipo != 7)) {
			zarpeField.setEditable(false);
		}
		
		zarpeButton = new Button(group, SWT.NONE);
		zarpeButton.setSize(20, 20);
		zarpeButton.setLocation(363, 47);
		zarpeButton.setImage(buttonImage);
		
		zarpeButton.addListener(SWT.Selection, new Listener() {

			public void handleEvent(Event event) {
				
				openDatePicker(3);
								
			}
			
		});
		
		// Loading happens only after every field exists, since loadFromWrapper writes into all
		// four controls.
		if ((tipo == 2) || (tipo == 4) || (tipo == 5) || (tipo == 7)) {
			loadFromWrapper();
		}
		
	}
	
	
	/**
	 * target 1 is emission, 2 embarkation and 3 departure; the calendar is first seeded with the
	 * field's current text so it opens on that date, and an empty field leaves the calendar's
	 * default.
	 */
	private void openDatePicker(int target) {
		
		CalendarDialog calendar = new CalendarDialog(group);
		
		switch (target) {
			case 1:
				
				if (!emisionField.getText().equals("")) {
					calendar.setDateFromString(emisionField.getText());
				}
				break;
				
			case 2:
				
				if (!embarqueField.getText().equals("")) {
					calendar.setDateFromString(embarqueField.getText());
				}
				
				break;
				
			case 3:
				
				if (!zarpeField.getText().equals("")) {
					calendar.setDateFromString(zarpeField.getText());
				}
				
				break;	
			
		}
		
		
		calendar.run();
		
		// A null selection leaves the field unchanged.
		if (calendar.getSelectedDateTime() != null) {
			
			// Emission keeps only the first 10 characters (the "dd-MM-yyyy" part) and is accepted
			// only if not after the presentation value; the other two fields take the full
			// date-time string unchecked. Picking a date also makes the field editable, even for
			// types that began read-only.
			if (target == 1) {
				
				if (CalravoUtils.isNotAfterDate(calendar.getSelectedDateTime(), presentacionLabel.getText())) {
					emisionField.setEditable(true);
					emisionField.setText(calendar.getSelectedDateTime().substring(0, 10));
				} else {
					MessageBox mb = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
					mb.setText("Fechas");
					mb.setMessage("La Fecha de Emisión debe ser MENOR que la Fecha de Presentación");
					mb.open();
				}
				
			} else if (target == 2) {

				embarqueField.setEditable(true);
				embarqueField.setText(calendar.getSelectedDateTime());
			
			} else {
				
				zarpeField.setEditable(true);
				zarpeField.setText(calendar.getSelectedDateTime());

			}
		
		}
		
	}

	
	// obtiene las fechas del XML de entrada y las carga en los controles
	private void loadFromWrapper() {
		
		try {

			if (wrapper.existContainer("Fechas")) {
				
				Enumeration<ContainerItem> enu = wrapper.getContainer("Fechas").getItems();
				
				while (enu.hasMoreElements()) {
					
					Properties attributes = ((ContainerItem)enu.nextElement()).getAttributes();
					
					// The name checks are separate ifs, not else-ifs, so each item is tested
					// against all four names. Values longer than 16 characters are cut to 16, the
					// length of "dd-MM-yyyy HH:mm".
					if (attributes.get("nombre").equals("FEM")) {
												
						if (attributes.get("valor").toString().length() > 16) {
							
							emisionField.setText(attributes.get("valor").toString().substring(0, 16));
							
						} else {
					
							emisionField.setText((String) attributes.get("valor"));
						
						}
						
					} if (attributes.get("nombre").equals("FZARPE")) {
						
						if (attributes.get("valor").toString().length() > 16) {
							
							zarpeField.setText(attributes.get("valor").toString().substring(0, 16));
						
						} else {
							
							zarpeField.setText((String) attributes.get("valor"));
						}
						
					} if (attributes.get("nombre").equals("FEMB")) {

						if (attributes.get("valor").toString().length() > 16) {
							
							embarqueField.setText(attributes.get("valor").toString().substring(0, 16));
						
						} else {
							
							embarqueField.setText((String) attributes.get("valor"));
						
						}
						
					} if ((attributes.get("nombre").equals("FPRES")) && (tipo == 7) && (!codigoMensaje.trim().substring(0, 3).equals("REC"))) {
						
						if (attributes.get("valor").toString().length() > 16) {
							
							presentacionLabel.setText(attributes.get("valor").toString().substring(0, 16));
						
						} else {
							
							presentacionLabel.setText((String) attributes.get("valor"));
						
						}
						
					}
					
				}
								
			}				
			
		} catch (Exception ex) {
			// Any exception, such as an item lacking a "nombre" attribute, stops loading; values
			// already set stay in the fields.
			ex.printStackTrace();
		}		
		
	}	
	
	
	/**
	 * Reads the wrapper passed in, not the one held by the panel. Each FZARPE or FEMB item is
	 * shown, cut to 16 characters, and that field's calendar button is disabled; the text fields
	 * keep their editability.
	 */
	public void lockTransmittedDates(documentWrapper wrapper) {
		
		try {
			
			if (wrapper.existContainer("Fechas")) {
				
				Enumeration<ContainerItem> enu = wrapper.getContainer("Fechas").getItems();
				
				while (enu.hasMoreElements()) {
					
					Properties props2 = ((ContainerItem)enu.nextElement()).getAttributes();
					
					if (props2.get("nombre").equals("FZARPE")) {
						
						if (props2.get("valor").toString().length() > 16) {
							
							zarpeField.setText(props2.get("valor").toString().substring(0, 16));
						
						} else {
							
							zarpeField.setText((String) props2.get("valor"));
						
						}
						
						zarpeButton.setEnabled(false);
						
					} if (props2.get("nombre").equals("FEMB")) {
						
						if (props2.get("valor").toString().length() > 16) {
							
							embarqueField.setText(props2.get("valor").toString().substring(0, 16));
						
						} else {
							
							embarqueField.setText((String) props2.get("valor"));
						
						}
						
						embarqueButton.setEnabled(false);
						
					}
					
					
				}
								
			}				
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		
	}
	
	
	
	/**
	 * guarda las fechas en el objeto documento
	 */
	public int saveFechas() {
		
		ObjectFactory factory = new ObjectFactory();
		boolean salir=true;
		int canClose = 0;
		int codeError=0;
		
		try {
						
			DocumentoType.FechasType fechas = factory.createDocumentoTypeFechasType();
			
			
			// The do-while runs its body once at most and exists so that any failed check can
			// break out with codeError set, skipping setFechas.
			do {
				
				
				// The checks run in this order: presentation present (3), emission format (4),
				// emission not after presentation (2), presentation format (1), emission present
				// (5), embarkation present (7) and format (6), then departure format (8) if given.
				// Example: a valid emission with an empty embarkation stops at code 7 and returns
				// 0.
				if (this.presentacionLabel.getText().trim().equals("")){
					
					codeError = 3;
					break;
					
				}
				
				if (!emisionField.getText().trim().equals("")) {
					
					if (!CalravoUtils.isValidDateFormat(emisionField.getText().trim(), "dd-MM-yyyy")) {
						
						codeError = 4;
						break;
					} 
					
					if (!CalravoUtils.isNotAfterDate(emisionField.getText(), this.presentacionLabel.getText())) {
						
						codeError = 2;
						break;
					} 
						
					// FPRES is only added when an emission date exists; with no emission the loop
					// fails with code 5 anyway.
					DocumentoType.FechasType.FechaType presentacion = factory.createDocumentoTypeFechasTypeFechaType();
					presentacion.setNombre("FPRES");
						
					if (!CalravoUtils.isValidDateFormat(presentacionLabel.getText(), "dd-MM-yyyy HH:mm")) {
						
						codeError = 1;
						break;
						
					}
					
					presentacion.setValor(presentacionLabel.getText().trim());
					fechas.getFecha().add(presentacion);
						
				}
					
				if (!emisionField.getText().trim().equals("")) {
					
					DocumentoType.FechasType.FechaType fechaMens = factory.createDocumentoTypeFechasTypeFechaType();
					fechaMens.setNombre("FEM");
						
					if (!CalravoUtils.isValidDateFormat(emisionField.getText().trim(), "dd-MM-yyyy")) {
							
						codeError = 4;
						break;
								
					} 
						
					fechaMens.setValor(emisionField.getText().trim());
					fechas.getFecha().add(fechaMens);
						
				} else {
				
					codeError = 5;
					break;
					
				}	
					
				if (!this.embarqueField.getText().trim().equals("")) {
					
					DocumentoType.FechasType.FechaType fechaEmbarque = factory.createDocumentoTypeFechasTypeFechaType();
					fechaEmbarque.setNombre("FEMB");
						
					if (!CalravoUtils.isValidDateFormat(this.embarqueField.getText(), "dd-MM-yyyy HH:mm")) {
							
						codeError = 6;
						break;
								
					} 
						
					fechaEmbarque.setValor(this.embarqueField.getText().trim());
					fechas.getFecha().add(fechaEmbarque);
						
				} else {

					codeError = 7;
					break;
					
				}
					
				// Departure is the only optional date: an empty field adds no FZARPE entry and
				// raises no error.
				if (!this.zarpeField.getText().trim().equals("")) {
					
					DocumentoType.FechasType.FechaType fechaZarpe = factory.createDocumentoTypeFechasTypeFechaType();
					fechaZarpe.setNombre("FZARPE");
						
					if (!CalravoUtils.isValidDateFormat(this.zarpeField.getText(), "dd-MM-yyyy HH:mm")) {
							
						codeError = 8;
						break;
								
					} 
						
					fechaZarpe.setValor(this.zarpeField.getText().trim());
					fechas.getFecha().add(fechaZarpe);
					
				} 
				
				
				
				// Reached only if no break occurred; setting salir to false ends the loop after
				// this single pass.
				documento.setFechas(fechas);
				canClose=1;
				salir=false;
			
				
			} while (salir);
			
			
			if (codeError!=0) {
				MessageBox mb = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				mb.setText("Fechas");
				
				
				switch(codeError) {
					case 1:
						mb.setMessage("El formato de la Fecha de Presentación es inválido. Debe ser [dd-MM-aaaa HH:mm]");
						break;
					case 2:
						mb.setMessage("La Fecha de Emisión debe ser MENOR que la Fecha de Presentación");
						break;
					case 3:
						mb.setMessage("Debe ingresar Fecha de Presentación del Mensaje (Pres.)");
						break;
					case 4:
						mb.setMessage("El formato de la Fecha de Emisión es inválido. Debe ser [dd-MM-aaaa]");
						break;
					case 5:
						mb.setMessage("Debe ingresar Fecha de Emisión");
						break;
					case 6:
						mb.setMessage("El formato de la Fecha de Embarque" + this.embarqueField.getText() + " es inválido. Debe ser [dd-MM-aaaa HH:mm]");
						// For a bad embarkation format the field and its button are unlocked
						// again, undoing any lock from lockTransmittedDates so the user can
						// correct it.
						this.embarqueField.setEditable(true);
						this.embarqueButton.setEnabled(true);
						break;
					case 7:
						mb.setMessage("Debe ingresar Fecha de Embarque de las Mercancías (Emb.)");
						break;
					case 8:
						mb.setMessage("El formato de la Fecha de Zarpe es inválido. Debe ser [dd-MM-aaaa HH:mm]");
						break;
				}
				
				mb.open();
				
			}
			
			
			return canClose;
			
		
			
		}catch(Exception ex) {
			// Any unexpected exception yields the generic message and returns 0, since canClose is
			// set to 1 only at the end of a successful pass.
			ex.printStackTrace();
			MessageBox mb = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			mb.setText("Fechas");
			mb.setMessage("Error en el ingreso de datos");
			mb.open();
			return canClose;
		}
		
		
	}
 
}
