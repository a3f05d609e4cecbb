package calravo.docs.search;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.Documento;

import java.io.File;

import javax.xml.bind.JAXBContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import calravo.bl.form.BillOfLadingGroup;
import calravo.bl.form.DatesPanel;
import calravo.bl.form.ItemsPanel;
import calravo.bl.form.LocacionesPanel;
import calravo.bl.form.ParticipantsForm;
import calravo.bl.form.ReferenciasPanel;
import calravo.bl.form.TransbordosPanel;
import calravo.documentos.ui.DocumentSearchPanel;
import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.DocumentSender;
import calravo.xml.XmlBinder;

/**
 * The BL form, built like its MFTO twin DocumentPanel: the sections inside a scrolled area, all
 * sharing one documento (the save target) and one wrapper (what they load from in modes 2, 4, 5
 * and 7). Guardar writes the document into contenedor/backup, Enviar into mensajes and sends the
 * queue, Referencias opens the reference search window. Offline only Guardar is offered.
 */
public class BlPanel {

	private Composite parent;

	private Composite content;

	private ScrolledComposite scroller;

	private BillOfLadingGroup blGroup;

	private ParticipantsForm participantsForm;

	private DatesPanel datesPanel;

	private LocacionesPanel locacionesPanel;

	private TransbordosPanel transbordosPanel;

	private ReferenciasPanel referenciasPanel;

	private ItemsPanel itemsPanel;

	private Documento documento;

	private int mode;

	private String[] args;

	private documentWrapper wrapper;

	private String extraData;

	private boolean offline;

	private Image logoImage;

	private Font font;

	public BlPanel(Composite parent, Documento documento, int mode,
			String[] args, documentWrapper wrapper, String extraData,
			boolean offline) {
		this.parent = parent;
		this.documento = documento;
		this.mode = mode;
		this.args = args;
		this.wrapper = wrapper;
		this.extraData = extraData;
		this.offline = offline;
		this.logoImage = new Image(parent.getDisplay(),
				"src/img/logo_ventana_smdt_16px.gif");
		this.font = new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD);
		buildLayout();
	}

	private void buildLayout() {
		try {
		this.scroller = new ScrolledComposite(parent, SWT.H_SCROLL
				| SWT.V_SCROLL);
		this.content = new Composite(scroller, SWT.NONE);
		this.content.setSize(834, 1535);
		this.content.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				logoImage.dispose();
				font.dispose();
			}
		});

		Composite logo = new Composite(content, SWT.NONE);
		logo.setSize(900, 51);
		logo.setLocation(-30, 0);
		final Image logoBackground = new Image(content.getDisplay(),
				"src/img/logo_form_calravo.jpg");
		logo.setBackgroundImage(logoBackground);
		logo.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				logoBackground.dispose();
			}
		});

		Button saveButton = createButton("Guardar", 17);
		saveButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				File file = saveTo("contenedor/backup");
				if (file != null)
					showMessage(SWT.ICON_INFORMATION, "El documento " + file.getName()
							+ " fue guardado en contenedor/backup");
			}
		});
		if (!offline) {
			Button sendButton = createButton("Enviar", 102);
			sendButton.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					send();
				}
			});
			Button referencesButton = createButton("Referencias", 187);
			referencesButton.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					openReferenceSearch();
				}
			});
		}

		blGroup = new BillOfLadingGroup(content, documento, mode, wrapper,
				logoImage, font);
		blGroup.setBounds(17, 85, 810, 100);

		participantsForm = new ParticipantsForm(content, documento, mode,
				wrapper, logoImage, font);
		participantsForm.setBounds(17, 190, 810, 150);

		// extraData is the status text of a document opened with "Ver Documento" (mode 7).
		datesPanel = new DatesPanel(content, documento, mode, wrapper,
				logoImage, font, extraData);
		datesPanel.setBounds(17, 345, 400, 95);

		transbordosPanel = new TransbordosPanel(content, documento, mode,
				wrapper, logoImage, font);
		transbordosPanel.setBounds(17, 445, 400, 150);

		locacionesPanel = new LocacionesPanel(content, documento, mode,
				wrapper, logoImage, font);
		locacionesPanel.setBounds(427, 345, 400, 250);

		referenciasPanel = new ReferenciasPanel(content, documento, mode,
				wrapper, CalravoUtils.readPropertyTokens("tipo-ref-bl.properties"),
				logoImage, font);
		referenciasPanel.setBounds(17, 600, 810, 150);

		itemsPanel = new ItemsPanel(content, documento, mode, wrapper,
				logoImage, font);
		itemsPanel.setBounds(17, 755, 810, 770);

		scroller.setContent(content);
		} catch (Exception ex) {
			ex.printStackTrace();
			if (scroller != null)
				scroller.dispose();
			showMessage(SWT.ICON_ERROR, "No se pudo abrir el formulario BL\n"
					+ ex.getMessage());
		}
	}

	private Button createButton(String text, int x) {
		Button button = new Button(content, SWT.PUSH);
		button.setText(text);
		final Font buttonFont = new Font(content.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		button.setFont(buttonFont);
		button.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				buttonFont.dispose();
			}
		});
		button.setBounds(x, 55, 80, 25);
		return button;
	}

	/**
	 * Runs the sections' saves in an order that works (ParticipantsForm reads the sentido de
	 * operación BillOfLadingGroup sets) and stops at the first that fails; each shows its own
	 * message. Then validates the document and writes it as SNA-BL-1.0-<reference>.xml into
	 * folder (relative to the working directory). Returns the file, or null when nothing was
	 * written.
	 */
	private File saveTo(String folder) {
		if (blGroup.saveDocument() != 1
				|| participantsForm.saveParticipants() != 1
				|| datesPanel.saveFechas() != 1
				|| locacionesPanel.saveToDocument() != 1
				|| transbordosPanel.save() != 1
				|| referenciasPanel.saveToDocument() != 1
				|| itemsPanel.saveToDocument() != 1)
			return null;
		documento.setTipo("BL");
		documento.setVersion("1.0");
		String name = "SNA-BL-1.0-" + documento.getNumeroReferencia() + ".xml";
		try {
			if (!JAXBContext.newInstance("bl.schema").createValidator()
					.validateRoot(documento)) {
				showMessage(SWT.ICON_ERROR, "El documento " + name
						+ " no es v\u00e1lido y no fue guardado");
				return null;
			}
			File dir = new File(CalravoUtils.getCurrentDirectory() + "/"
					+ folder);
			dir.mkdirs();
			File file = new File(dir, name);
			new XmlBinder(documento, "bl.schema").save(file.getPath());
			return file;
		} catch (Exception ex) {
			ex.printStackTrace();
			showMessage(SWT.ICON_ERROR, "No se pudo guardar el documento "
					+ name + "\n" + ex.getMessage());
			return null;
		}
	}

	/**
	 * Queues the document in mensajes and sends the queue; DocumentSender moves what it sent to
	 * xml/enviados. The message follows sendPending's result (1 sent; 0 nothing sent; otherwise
	 * the validaUser code).
	 */
	private void send() {
		File file = saveTo("mensajes");
		if (file == null)
			return;
		String message;
		int icon = SWT.ICON_ERROR;
		try {
			DocumentSender sender = new DocumentSender();
			sender.parseArgs(args);
			switch (sender.sendPending(parent)) {
			case 1:
				message = "El documento " + file.getName() + " fue enviado al servidor";
				icon = SWT.ICON_INFORMATION;
				break;
			case 0:
				message = "No se pudo enviar el documento " + file.getName()
						+ ". Queda en mensajes; int\u00e9ntelo nuevamente";
				break;
			case 3:
				message = "Cuenta No Vigente. No se pudo enviar el documento " + file.getName();
				break;
			default:
				message = "Error en respuesta del Servidor. No se pudo enviar el documento " + file.getName();
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message = "Error en respuesta del Servidor. No se pudo enviar el documento " + file.getName();
		}
		showMessage(icon, message);
	}

	/**
	 * The search window closes its own shell once a reference is added, so it gets one of its
	 * own.
	 */
	private void openReferenceSearch() {
		Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setLayout(new FillLayout());
		shell.setSize(1000, 600);
		shell.setText("Referencias");
		shell.setImage(logoImage);
		CalravoUtils.centerShell(shell);
		new DocumentSearchPanel(shell, args, blGroup, referenciasPanel,
				logoImage, font, datesPanel, transbordosPanel, participantsForm);
		shell.open();
	}

	private void showMessage(int icon, String message) {
		MessageBox messageBox = new MessageBox(parent.getShell(), icon | SWT.YES);
		messageBox.setText("BL");
		messageBox.setMessage(message);
		messageBox.open();
	}
}
