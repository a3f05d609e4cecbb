/*
 * Keeps the document, type and wrapper for a status area inside an SWT parent and creates an
 * orange and a blue color on the parent's display. The colors share the parent's lifetime: a
 * dispose listener registered in the constructor releases both when the parent is disposed.
 * setBounds places the panel's group within the parent.
 */
package calravo.bl.form;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.Documento;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class StatusPanel {
	
	private Composite parent;
	private Documento documento;
	private int tipo;
	private documentWrapper wrapper;
	private Group group;
	private Image image;
	private Font font;
	private Color orangeColor;
	private Color blueColor;
	
	public StatusPanel(Composite parent, Documento documento, int tipo, documentWrapper wrapper, Image image, Font font) {
		
		this.parent = parent;	
		this.documento = documento;
		this.tipo = tipo;
		this.wrapper = wrapper;
		this.image = image;
		this.font = font;
			
		// RGB 250,160,0 and 0,153,204; SWT colors hold native resources, so each one created here
		// must be disposed exactly once, which disposeColors does.
		this.orangeColor = new Color(parent.getDisplay(), 250, 160, 0);
		this.blueColor = new Color(parent.getDisplay(), 0, 153, 204);
		// The listener is added before buildPanels so the colors are released with the parent.
		parent.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				disposeColors();
			}
		});
		this.buildPanels();
	
	}
	
	public void setBounds(int x, int y, int width, int height) {
		
		group.setBounds(new Rectangle(x, y, width, height));
		
	}	
	
	private void buildPanels() {
		
	}

	
	private void layoutPanel() {
	
	}
	
	
	public void refresh() {
		
	}
	
	private void updateLabels() {
		
	}

	private void resetFields() {
		
	}	
	
	private void bindData() {
		
	}
	
	
	/**
	 * Gives false on every call.
	 */
	private boolean isReadOnly() {
		
		boolean readOnly = false;
		
		return readOnly;
		
	}
	
	
	private void disposeColors() {
		orangeColor.dispose();
		blueColor.dispose();
	}	

}
