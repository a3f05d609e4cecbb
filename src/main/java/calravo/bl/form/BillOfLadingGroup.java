/*
 * Builds an SWT group of labeled text fields and combos for bill-of-lading header data, fills them
 * from a document wrapper, and writes them back into a Documento. The constructor stores its
 * arguments and builds every control at once. For action codes 2, 4, 5 and 7 it then loads the
 * fields from the wrapper. Combo values are matched to lines of properties files, and each glosa
 * label shows the selected code looked up in a companion glosa file. saveDocument checks three
 * required fields, copies the values into the Documento and returns 1 on success or 0 otherwise.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.Documento;
import bl.schema.DocumentoType;
import bl.schema.ObjectFactory;

import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;

import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;

public class BillOfLadingGroup {
	private Composite parent;
	/**
	 * Origin and size stay zero, so the group is created with no visible area until setBounds is
	 * called.
	 */
	private int originX = 0;
	private int originY = 0;
	private int width = 0;
	private int height = 0;
	private LabeledText referenceField;
	private LabeledCombo serviceField;
	private LabeledCombo tipoServicioField;
	private LabeledCombo condTransporteField;
	private LabeledCombo sentidoOperacionField;
	private LabeledText nombreNaveField;
	private Documento documento;
	/**
	 * Only the values 2, 4, 5 and 7 are tested: 4 and 5 lock the reference field, those four
	 * values trigger loading, and saveDocument maps 4 and 5 to their own action letters.
	 */
	private int action; 
	private documentWrapper wrapper;
	private Group group;
	private Label condTransporteGlosaLabel;
	private Label sentidoOperacionGlosaLabel;
	private Image image;
	private Font font;
	private LabeledCombo fleteField;
	private LabeledText descripcionField;


	/**
	 * Controls are built inside the constructor, so the wrapper must already hold its data when
	 * action calls for loading; doc is the object that saveDocument later fills.
	 */
	public BillOfLadingGroup(Composite parent, Documento doc,
			int action, documentWrapper wrapper, Image image, Font font) {
		this.parent = parent;
		this.documento = doc;
		this.action = action;
		this.wrapper = wrapper;
		this.image = image;
		this.font = font;
		buildControls();
	}


	/**
	 * Only the group moves; child controls keep their fixed coordinates inside it.
	 */
	public void setBounds(int x, int y, int width, int height) {
		group.setBounds(new Rectangle(x, y, width, height));
	}

	private void buildControls() {
		group = new Group(parent, SWT.NONE);
		group.setBounds(new Rectangle(originX, originY, width, height));

		referenceField = new LabeledText(group);
		referenceField.layout(10, 20, 80, 200);
		referenceField.setLabelText("N° Referencia");
		referenceField.getTextField().setTextLimit(35);
		referenceField.getLabel().setFont(font);

		serviceField = new LabeledCombo(group, CalravoUtils
				.readPropertyTokens("service.properties"));
		serviceField.layout(10, 45, 80, 90);
		serviceField.setLabelText("Service");

		tipoServicioField = new LabeledCombo(group, CalravoUtils
				.readPropertyTokens("tipo-servicio.properties"));
		tipoServicioField.layout(10, 70, 80, 90);
		tipoServicioField.setLabelText("Tipo Servicio");

		condTransporteField = new LabeledCombo(group, CalravoUtils
				.readPropertyTokens("cond-tran.properties"));
		condTransporteField.layout(310, 20, 100, 50);
		condTransporteField.setLabelText("Cond. Transporte");
		// The handler reads condTransporteGlosaLabel, which is created just below; selection
		// events can only arrive after the constructor returns, so the label exists by then.
		condTransporteField.getCombo().addListener(SWT.Selection,
				new Listener() {
					public void handleEvent(Event event) {
						condTransporteGlosaLabel
								.setText("("
										+ CalravoUtils
												.lookupProperty(
														condTransporteField
																.getText(),
														"cond-tran-glosa.properties",
														"#") + ")");
					}
				});
		condTransporteGlosaLabel = new Label(group, SWT.NONE);
		condTransporteGlosaLabel.setBounds(465, 20, 80, 15);
		// The font is created here and shared by both glosa labels; the group's dispose listener
		// releases it, since SWT fonts are not freed automatically.
		final Font glosaFont = new Font(parent.getDisplay(),
				"Tahoma", 8, SWT.NORMAL);
		condTransporteGlosaLabel.setFont(glosaFont);
		group.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				glosaFont.dispose();
			}
		});

		sentidoOperacionField = new LabeledCombo(group, CalravoUtils
				.readPropertyTokens("sentido-operacion.properties"));
		sentidoOperacionField.layout(310, 45, 100, 50);
		sentidoOperacionField.setLabelText("Sentido Operacion");
		sentidoOperacionField.getCombo().addListener(SWT.Selection,
				new Listener() {
					public void handleEvent(Event event) {
						sentidoOperacionGlosaLabel
								.setText("("
										+ CalravoUtils
												.lookupProperty(
														sentidoOperacionField
																.getText(),
														"sentido-operacion-glosa.properties",
														"#") + ")");
					}
				});

		// The combo is disabled, so its value is set through the select calls in loadDocument and
		// loadWrapper.
		sentidoOperacionField.setEnabled(false);
		
		sentidoOperacionGlosaLabel = new Label(group, SWT.NONE);
		sentidoOperacionGlosaLabel.setBounds(465, 45, 130, 15);
		// The initial glosa is looked up from the combo's current text before any data is loaded,
		// so the label has text from the start.
		sentidoOperacionGlosaLabel.setText("("
				+ CalravoUtils.lookupProperty(sentidoOperacionField
						.getText(), "sentido-operacion-glosa.properties",
						"#") + ")");
		sentidoOperacionGlosaLabel.setFont(glosaFont);

		fleteField = new LabeledCombo(group, CalravoUtils
				.readPropertyTokens("forma-pago-flete.properties"));
		fleteField.layout(310, 70, 100, 70);
		fleteField.setLabelText("Forma Pago Flete");

		descripcionField = new LabeledText(group);
		descripcionField.layout(483, 70, 0, 312);
		descripcionField.getTextField().setTextLimit(255);

		
		nombreNaveField = new LabeledText(group);
		nombreNaveField.layout(560, 20, 35, 200);
		nombreNaveField.setLabelText("Nave");
		nombreNaveField.getTextField().setTextLimit(50);
		nombreNaveField.getLabel().setFont(font);

		// the reference number of an existing document cannot be changed
		if (action == 4
				|| action == 5
				) {
			referenceField.setEditable(false);
		}
		
		if (action == 2
				|| action == 4
				|| action == 5
				|| action == 7
				) {
			// Loading runs last because it writes into every control built above.
			loadDocument();
		}

	}
	
	/**
	 * Acts only when the wrapper's document type is "BL" and refreshes service, vessel name,
	 * operation direction and freight. Reference, service type and transport condition are left
	 * untouched.
	 */
	public void loadWrapper (documentWrapper wrapper){
		try {
			if (wrapper.getDocType().equals ("BL")){
				if (wrapper.existAttribute("service")){
					serviceField.select(CalravoUtils.indexOfPropertyLine(wrapper.getAttribute("service"), "service.properties"));
				}
				if (wrapper.existContainer("OpTransporte"))
				{
					// Only the first item of the container is read; an empty container makes
					// nextElement throw, and the catch below ends the load.
					Properties att = ((ContainerItem)wrapper.getContainer("OpTransporte").getItems().nextElement()).getAttributes();
					nombreNaveField.setText((String)att.get("nombre-nave"));
					sentidoOperacionField.select(CalravoUtils.indexOfPropertyLine((String)att.get("sentido-operacion"), "sentido-operacion.properties"));
					sentidoOperacionGlosaLabel.setText("("
										+ CalravoUtils.lookupProperty(
												(String)att.get("sentido-operacion"), "sentido-operacion-glosa.properties" ,"#")+")");
					
				}
				
				if (wrapper.existContainer("Flete"))
				{
					Properties att = ((ContainerItem)wrapper.getContainer("Flete").getItems().nextElement()).getAttributes();
					fleteField.select(CalravoUtils.indexOfPropertyLine((String)att.get("tipo"), "forma-pago-flete.properties"));
					if (att.containsKey("descripcion"))
						descripcionField.setText((String)att.get("descripcion"));
					
				}
				
			}
		}
		catch (Exception ex) {
			// Exceptions are only printed; fields set before the failure keep their new values.
			ex.printStackTrace();
		}
		
	}

	/**
	 * Reads from the wrapper given to the constructor and, unlike loadWrapper, does not check the
	 * document type.
	 */
	private void loadDocument() {

		try {

			if (wrapper.existAttribute("numero-referencia"))
				referenceField.setText(wrapper.getAttribute("numero-referencia"));
			if (wrapper.existAttribute("service"))
				serviceField.select(CalravoUtils.indexOfPropertyLine(wrapper.getAttribute("service"), "service.properties"));
			if (wrapper.existAttribute("tipo-servicio"))
				tipoServicioField.select(CalravoUtils.indexOfPropertyLine(wrapper.getAttribute("tipo-servicio"), "tipo-servicio.properties"));
			if (wrapper.existAttribute("cond-transporte")){
				condTransporteField.select(CalravoUtils.indexOfPropertyLine(wrapper.getAttribute("cond-transporte"), "cond-tran.properties"));
				// The glosa label is set directly here rather than through the combo's Selection
				// listener, so it matches the loaded code.
				condTransporteGlosaLabel.setText("("
						+ CalravoUtils.lookupProperty(wrapper.getAttribute("cond-transporte"),
						"cond-tran-glosa.properties", "#")
						+ ")");
			}
			
			if (wrapper.existContainer("OpTransporte"))
			{
				Properties att = ((ContainerItem)wrapper.getContainer("OpTransporte").getItems().nextElement()).getAttributes();
				sentidoOperacionField.select(CalravoUtils.indexOfPropertyLine(
						(String)att.get("sentido-operacion"), "sentido-operacion.properties"));
				sentidoOperacionGlosaLabel
				.setText("("
						+ CalravoUtils.lookupProperty(
								(String)att.get("sentido-operacion"),
								"sentido-operacion-glosa.properties", "#")
						+ ")");
				// The vessel name is copied only when the key is present and non-empty, otherwise
				// the field keeps its current text.
				if (att.containsKey("nombre-nave") && !att.get("nombre-nave").equals(""))
					nombreNaveField.setText((String)att.get("nombre-nave"));
				
			}
			
			if (wrapper.existContainer("Flete"))
			{
				Properties att = ((ContainerItem)wrapper.getContainer("Flete").getItems().nextElement()).getAttributes();
				fleteField.select(CalravoUtils.indexOfPropertyLine((String)att.get("tipo"), "forma-pago-flete.properties"));
				if (att.containsKey("descripcion"))
					descripcionField.setText((String)att.get("descripcion"));
				
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 1 once all values are copied and 0 after a validation failure or exception. A failed
	 * call may still leave the fields checked before it written into the Documento.
	 */
	public int saveDocument() {

		ObjectFactory of = new ObjectFactory();
		
		// errorLine selects the message: 1 for the reference, 2 for the service type, 3 for the
		// operation direction.
		int error = 0, errorLine = 0;
		int result = 0;
		
		try {
			// runs once; break leaves early on a missing required field
			do {

				// These transport objects are created on every call, even when a later check
				// leaves the loop before attaching them.
				DocumentoType.OpTransporteType opt = of.createDocumentoTypeOpTransporteType();
				DocumentoType.OpTransporteType.OptransporteType optd = of.createDocumentoTypeOpTransporteTypeOptransporteType();
				
				if (referenceField.getText3().trim().equals("")) {
					errorLine = 1;
					error = 1;
					break;
				} else
					documento.setNumeroReferencia(referenceField.getText3()
							.trim());

				// Optional fields are written only when non-empty, so a blank field leaves the
				// Documento's previous value in place.
				if (!serviceField.getText().trim().equals(""))
					documento.setService(serviceField.getText().trim());

				if (tipoServicioField.getText().trim().equals("")) {
					errorLine = 2;
					error = 1;
					break;
				} else
					documento.setTipoServicio(tipoServicioField.getText()
							.trim());

				if (!condTransporteField.getText().trim().equals(""))
					documento.setCondTransporte(condTransporteField.getText()
							.trim());
				
				if (sentidoOperacionField.getText().trim().equals("")) {
					errorLine = 3;
					error = 1;
					break;
				} else
					optd.setSentidoOperacion (sentidoOperacionField.getText().trim());
				
				if (!nombreNaveField.getText3().trim().equals(""))
					optd.setNombreNave(nombreNaveField.getText3().trim());
				
				// The freight block is built only when a payment form is chosen; the description
				// is attached only if it is non-empty.
				if (!fleteField.getText().trim().equals(""))
				{
					DocumentoType.FleteType flt = of.createDocumentoTypeFleteType();
					DocumentoType.FleteType.FormaPagoFleteType fpflt = of.createDocumentoTypeFleteTypeFormaPagoFleteType();
					fpflt.setTipo(fleteField.getText());
					if (!descripcionField.getText3().trim().equals(""))
						fpflt.setDescripcion(descripcionField.getText3().trim());
					flt.setFormaPagoFlete(fpflt);
					documento.setFlete(flt);
				}
					
				
				// The transport block is always attached on success, because the operation
				// direction it holds is required.
				opt.setOptransporte(optd);
				documento.setOpTransporte(opt);
				// For example, action 4 gives "M", action 5 gives "A", and any other value,
				// including 2 and 7, gives "I".
				switch (action) {
				case 4:
					documento.setTipoAccion("M");
					break;
				case 5:
					documento.setTipoAccion("A");
					break;
				default:
					documento.setTipoAccion("I");
					break;
				}

				// Reached only when no required check caused a break.
				result = 1;

			} while (false);

			
			// One message box names the first missing required field, checked in order: reference,
			// then service type, then operation direction.
			if (error != 0) {
				MessageBox mb = new MessageBox(parent.getShell(),
						SWT.YES | SWT.ICON_ERROR);
				mb.setText("CALRAVO");
				switch (errorLine) {
				case 1:
					mb.setMessage("Debe ingresar N° Referencia");
					break;
				
				case 2:
					mb.setMessage("Debe ingresar Tipo Servicio");
					break;

				case 3:
					mb.setMessage("Debe ingresar Sentido Operación");
					break;

				default:
					break;
				}
				mb.open();
			}
		} catch (Exception ex) {
			// Any exception while copying values shows a generic data-entry error, and result
			// stays 0.
			ex.printStackTrace();
			MessageBox mb = new MessageBox(parent.getShell(),
					SWT.YES | SWT.ICON_ERROR);
			mb.setText("CALRAVO");
			mb.setMessage("Error en el ingreso de datos");
			mb.open();
		}

		return result;

	}
	
	/**
	 * Returns the combo's current text, which may be empty when nothing has been selected or
	 * loaded.
	 */
	public String getSentidoOperacion(){
		return sentidoOperacionField.getText();
	}

}
