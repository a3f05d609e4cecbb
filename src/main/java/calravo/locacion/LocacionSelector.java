package calravo.locacion;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.LabeledCombo;

/**
 * En realidad este es el Administrador del Selector de Locaciones
 */
public class LocacionSelector {
	/**
	 * Combo of keys from <propertiesBase>.properties. Each entry is read as key#value, split at
	 * the first '#'.
	 */
	private Composite parent;
	private String propertiesBase;
	private LabeledCombo selector;
	private String prompt;
	private boolean hasData;

	public LocacionSelector( Composite parent, String properties_base, String prompt ) {
		super();
		this.parent = parent;
		this.propertiesBase = properties_base;
		this.prompt = prompt;
		build();
	}

	/**
	 * Builds nothing, so selector stays null.
	 */
	public LocacionSelector() {
		super();
	}

	/**
	 * Este método construye el componente
	 */
	private void build() {
		Label l_code = new Label(parent.getShell(),SWT.NULL);
		l_code.setSize(200,20);
		l_code.setLocation(10,10);
		l_code.setText( "Seleccione " + this.prompt + ":" );
		//Verificar que el archivo de locaciones tenga datos
		if (CatalogUpdater.loadValues(propertiesBase + ".properties",";",0,-1,"#").length>0)
		{
			// hasData records whether the file gave entries. Without it, both getters return an
			// empty string.
			hasData = true;
			selector = new LabeledCombo(parent.getShell(), CatalogUpdater.loadValues(propertiesBase + ".properties",";",0,-1,"#"));
		}
		else
		{
			hasData = false;
			String[] sins = { "Sin Locaciones" };
			selector = new LabeledCombo(parent.getShell(), sins);
		}
		selector.layout(10,40,0,225);
	}

	public void setSelection( int index ) {
		selector.select(index);
	}

	/**
	 * Retorna el valor asociado a la clave seleccionada
	 */
	public String getSelectedValue() {
		String clave = "";
		try {
			if (hasData) {
				/*
				 * La clave corresponde exactamente al texto que aparece en el combo
				 */
				String selected = selector.getSelectedText();
				/*
				 * Obtener los datos de locaciones
				 */
				String[] datosPaises = CatalogUpdater.loadValues(propertiesBase + ".properties",";",-1,-1, null);
				// Example: entry "A#10" with "A" selected gives "10". An entry without '#' is
				// skipped.
				for ( int i=0; i<datosPaises.length; i++ ) {
					String dato = datosPaises[i];
					if (dato.indexOf( "#" ) < 0) continue;
					/*
					 * Si la parte de la clave de dato es igual a lo seleccionado
					 */
					if(selected.equals(dato.substring(0,dato.indexOf( "#" )))){
						clave = dato.substring(dato.indexOf( "#" ) + 1, dato.length() );
						break;
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return clave;
	}

	/**
	 * Retorna la clave seleccionada (texto del combo)
	 */
	public String getSelectedKey() {
		if (hasData) {
			return selector.getSelectedText();
		} else {
			return "";
		}

	}
}
