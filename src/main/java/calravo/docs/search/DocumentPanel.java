/*
 * Builds the scrollable form for one document: a fixed-size content area inside a
 * ScrolledComposite, a logo strip across the top, and seven section panels placed at absolute
 * pixel bounds. The document, mode, wrapper, logo image and font are handed to every section, so
 * all of them work on the same document. The image and font are created in the constructor and
 * released when the scroller is disposed. Any exception while building is printed, and the panel
 * may be left partly built.
 */
package calravo.docs.search;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import mfto.schema.Documento;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

import calravo.itinerary.ItineraryPanel;
import calravo.itinerary.LocacionesPanel;
import calravo.itinerary.ManifestForm;
import calravo.itinerary.ObservacionesPanel;
import calravo.itinerary.ParticipantsPanel;
import calravo.itinerary.ReferenciasPanel;
import calravo.itinerary.ShipmentSection;

public class DocumentPanel {

	private Composite parent;

	private Composite content;

	private ScrolledComposite scroller;

	private ReferenciasPanel partySection;

	private ObservacionesPanel signatureSection;

	private ShipmentSection shipmentSection;

	private LocacionesPanel senderSection;

	private ItineraryPanel notesSection;

	private ParticipantsPanel itemsSection;

	private ManifestForm headerSection;

	private Documento documento;

	private int mode;

	private String[] args;

	private documentWrapper wrapper;

	/**
	 * Static, so every DocumentPanel shares one value, and each new panel overwrites it with its
	 * own constructor argument.
	 */
	private static boolean readOnly;

	/**
	 * The logo image and font belong to this panel and are shared by every section; the scroller's
	 * dispose listener releases them.
	 */
	private Image logoImage;

	private Font font;

	public DocumentPanel(Composite parent, Documento documento, int mode,
			String[] args, documentWrapper wrapper, boolean readOnly) {
		super();
		this.parent = parent;
		this.documento = documento;
		this.mode = mode;
		this.args = args;
		this.wrapper = wrapper;
		// SWT reads this file path relative to the process working directory, so the image loads
		// only when the program starts from the right folder.
		this.logoImage = new Image(parent.getDisplay(),
				"src/img/logo_ventana_smdt_16px.gif");
		this.font = new Font(parent.getDisplay(), "Tahoma", 7, SWT.BOLD);
		DocumentPanel.readOnly = readOnly;
		buildLayout();
	}

	private void buildLayout() {
		try {
		this.scroller = new ScrolledComposite(parent, SWT.H_SCROLL
				| SWT.V_SCROLL);
		this.content = new Composite(scroller, SWT.NONE);
		// The shared image and font are tied to the scroller's lifetime, not to any one section.
		scroller.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				logoImage.dispose();
				font.dispose();
			}
		});
		// The content keeps a fixed 834x830 size, and the scroller shows scrollbars whenever the
		// visible area is smaller than that.
		this.content.setSize(834, 830);

		Composite logo = new Composite(content, SWT.NONE);
		logo.setSize(900, 51);
		// The strip is 900 wide and starts at x -30, so it spans -30 to 870 and overhangs both
		// sides of the 834-wide content.
		logo.setLocation(-30, 0);
		final Image logoBackground = new Image(content.getDisplay(),
				"src/img/logo_form_calravo.jpg");
		logo.setBackgroundImage(logoBackground);
		// This background image is local to the logo strip, so it is disposed together with the
		// strip rather than the scroller.
		logo.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				logoBackground.dispose();
			}
		});

		// Created first because the header section depends on it
		senderSection = new LocacionesPanel(content, documento, mode,
				wrapper, logoImage, font);

		headerSection = new ManifestForm(content, documento, mode, wrapper,
				logoImage, font, senderSection);
		headerSection.setGroupBounds(17, 50, 810, 140);

		itemsSection = new ParticipantsPanel(content, documento, mode,
				wrapper, logoImage, font);
		itemsSection.setBounds(17, 195, 810, 121);

		shipmentSection = new ShipmentSection(content,
				documento, mode, wrapper, logoImage, font);
		// The two half-width sections share one row: 17+400 ends at 417, a 10-pixel gap leads to
		// 427, and 427+400 ends at 827, the same right edge as the full-width sections (17+810).
		shipmentSection.setBounds(17, 321, 400, 75);
		senderSection.setBounds(427, 321, 400, 75);

		notesSection = new ItineraryPanel(content, documento, mode,
				wrapper, logoImage, font);
		notesSection.setBounds(17, 401, 810, 140);

		partySection = new ReferenciasPanel(content, documento, mode,
				wrapper, logoImage, font);
		partySection.setBounds(17, 546, 810, 140);

		signatureSection = new ObservacionesPanel(content, documento, mode,
				wrapper, logoImage, font);
		// This section takes only the right half, lined up with the sender column at x 427.
		signatureSection.setBounds(427, 691, 400, 140);

		// The content is attached only after all children are placed; if an exception is thrown
		// earlier, this step is skipped and the scroller stays empty.
		scroller.setContent(content);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
