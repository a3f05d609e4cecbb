/*
 * Keeps the position, widths, items, initial selection and enabled flag given through its setters,
 * then create() builds a label and, beside it, a read-only drop-down combo from those values;
 * setters called after create() no longer reach the widgets.
 */
package calravo.catalog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LabeledCombo {

	private Composite parent;
	private int left;
	private int top;
	private int labelWidth;
	private int comboWidth;
	private Label label;
	private Combo combo;
	private String[] items;
	private int selectedIndex = 0;
	private boolean enabled = true;
	
	public LabeledCombo(Composite parent){
		
		this.parent = parent;
	}
	
	public void setLocation(int left, int top){
		this.left = left;
		this.top = top;
	}
	
	public void setSize(int width1, int width2){
		this.labelWidth = width1;
		this.comboWidth = width2;
	}
	
	public void setItems(String[] items){
		this.items = items;
	}
	
	public void setSelectedIndex(int index){
		this.selectedIndex = index;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	/**
	 * Creates the label and its corresponding combo box.
	 *
	 */
	public void create(){
		
		try{
			
			// Create label
			this.label = new Label(parent, SWT.LEFT);
			label.setText("$ETIQUETA$");
			label.setSize(this.labelWidth, 20);
			label.setLocation(left, top);
						
			// Create combo box
			this.combo = new Combo(parent, SWT.DROP_DOWN|SWT.READ_ONLY);
			// The combo starts where the label ends and sits 3 px higher; for example, left 10 and
			// labelWidth 80 put it at x 90.
			combo.setBounds(new Rectangle(left+labelWidth, top-3, comboWidth, 20)); 
			// SWT rejects a null item array with IllegalArgumentException, so without setItems the
			// catch prints it and the selection and enabled state are never applied.
			combo.setItems(this.items);
			
			combo.select(selectedIndex);
			
			combo.setEnabled(enabled);
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns label object created.
	 */
	public Label getLabel(){
		
		return this.label;
	}
	
	/**
	 * Retorna el Combo generado.
	 */
	public Combo getCombo(){
		return this.combo;
	}
	
	public String getSelectedText(){
		
		// Before create() the combo is null, and this call throws NullPointerException.
		return getCombo().getText();
	}
}
