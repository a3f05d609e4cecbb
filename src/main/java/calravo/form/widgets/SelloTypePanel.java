/*
 * Builds a caption and a LabeledCombo over tipo-sello.properties on the parent composite and
 * resolves the combo's current text against that file. Every entry is cut at its first "#"; the
 * left part is compared to the combo text and the right part is the value. Each getter reads the
 * file anew and yields an empty string when no entry matches or anything throws.
 */
package calravo.form.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SelloTypePanel {
	
	private Composite parent;
	private LabeledCombo selector;

	public SelloTypePanel(Composite parent) {
		this.parent = parent;
		this.initUi();
	}

	private void initUi() {

		 Label label = new Label (this.parent, SWT.NONE);
		 label.setSize(200, 20);
	     label.setLocation(10,10);
	     label.setText("Seleccione el Tipo de Sello:");
	     // The dispose listener frees this font when the label goes away, since SWT fonts are not
	     // released with their widgets.
	     final Font labelFont = new Font(this.parent.getDisplay(),"Tahoma",8, SWT.NONE );
	     label.setFont(labelFont);
	     label.addDisposeListener(new DisposeListener() {
	    	 public void widgetDisposed(DisposeEvent e) {
	    		 labelFont.dispose();
	    	 }
	     });
	    
	     selector = new LabeledCombo(this.parent, CalravoUtils.readPropertyTokensSubstring("tipo-sello.properties", ";", 0, -1,"#"));
		 selector.layout(10, 40, 0, 220);
		
	}

	public void selectIndex(int index) {
		this.selector.select2(index);		
	}

	public String getSelectedValue() {
		
		String ret = new String();
		try {
		
			String codigo = this.selector.getText4(); 
			
			String [] tipos = CalravoUtils.readPropertyTokensSubstring("tipo-sello.properties", ";", -1, -1, null);
			
			for(int i = 0; i < tipos.length; i++) {
				
				String tipo = tipos[i];
				String nombre = tipo.substring(0, tipo.indexOf("#"));
				
				if(codigo.equals(nombre)) {
					// For an entry "A#b" and combo text "A", this returns "b".
					return tipo.substring(tipo.indexOf("#") + 1, tipo.length());
				}
			}
			
		}catch(Exception exc) {
			exc.printStackTrace();
			return ret;
		}
		
		return ret;
		
	}
	
	public String getSelectedKey() {
		
		String ret = new String();
		try {
		
			String codigo = this.selector.getText4(); 
			
			String [] tipos = CalravoUtils.readPropertyTokensSubstring("tipo-sello.properties", ";", -1, -1, null);
			
			for(int i = 0; i < tipos.length; i++) {
				
				String tipo = tipos[i];
				String nombre = tipo.substring(0, tipo.indexOf("#"));
				
				if(codigo.equals(nombre)) {
					// Equal to codigo at this point, so a match returns the combo text itself.
					return tipo.substring(0, tipo.indexOf("#"));
				}
			}
			
		}catch(Exception exc) {
			exc.printStackTrace();
			return ret;
		}
		
		return ret;
		
	}
	
}
