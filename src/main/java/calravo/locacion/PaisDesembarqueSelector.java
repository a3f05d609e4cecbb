package calravo.locacion;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.LabeledCombo;

/**
 * En realidad este es el Administrador del Selector de Paises
 */
public class PaisDesembarqueSelector {
	/**
	 * Same entry rules as PaisSelector, over paises_desembarque_ingreso.properties: the key comes
	 * before the first '#' and the code after a '-'.
	 */
	private Composite parent;
	private LabeledCombo selector;
	private String prompt;

	public PaisDesembarqueSelector( Composite parent, String prompt ) {
		super();
		this.parent = parent;
		this.prompt = prompt;
		build();
	}

	/**
	 * Este método construye el componente
	 */
	private void build() {
		Label lCode = new Label(parent,SWT.NULL);
		lCode.setSize(200,20);
		lCode.setLocation(10,10);
		lCode.setText( "Seleccione el País " + this.prompt + ":" );
		final Font font = new Font( parent.getDisplay(), "Tahoma",8,SWT.NORMAL );
		lCode.setFont( font );
		lCode.addDisposeListener( new DisposeListener() {
			public void widgetDisposed( DisposeEvent e ) {
				font.dispose();
			}
		} );
		//Verificar que el archivo de paises tenga datos
		if (CatalogUpdater.loadValues("paises_desembarque_ingreso.properties",";",0,-1,"#").length>0){
			selector = new LabeledCombo(parent, CatalogUpdater.loadValues("paises_desembarque_ingreso.properties",";",0,-1,"#"));
		}else {
			String[] sins = { "Sin Países" };
			selector = new LabeledCombo(parent, sins);
		}
		selector.layout(10,40,0,275);
	}

	public void setSelection( int index ){
		selector.select(index);
	}

	/**
	 * Retorna el LINE Code
	 */
	public String getSelectedCode(){
		String codigo = new String();
		try{
			/*
			 * El LINE code del país es encontrado en el String, ya que codigo corresponde exactamente a que aparece como textos del combo
			 */
			String selected = selector.getSelectedText();
			/*
			 * Obtener el código LINE del país
			 */
			String[] datosPaises = CatalogUpdater.loadValues("paises_desembarque_ingreso.properties",";",-1,-1, null);
			for ( int i=0; i<datosPaises.length; i++ ) {
				String dato = datosPaises[i];
				/*
				 * Si la parte del nombre de país de dato es igual a lo seleccionado
				 */
				if(selected.equals(dato.substring(0,dato.indexOf( "#" )))){
					// Uses the last '-', as getKeyByCode and getSelectedName do.
					// Codes round-trip whatever number of '-' an entry holds. Example: "K#X-C" gives
					// "C".
					codigo = dato.substring(dato.lastIndexOf( "-" ) + 1, dato.length() );
					break;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return codigo;
	}

	/**
	 * Retorna la Clave (String en el contexto del combo)
	 */
	public String getSelectedKey(){
		// Yields the selected text only if an entry's key matches it, else an empty string.
		String codigo = new String();
		try{
			String selected = selector.getSelectedText();
			String[] datosPaises = CatalogUpdater.loadValues("paises_desembarque_ingreso.properties",";",-1,-1, null);
			for ( int i=0; i<datosPaises.length; i++ ) {
				String dato = datosPaises[i];
				/*
				 * Si la parte del nombre de país de dato es igual a lo seleccionado
				 */
				if(selected.equals(dato.substring(0,dato.indexOf( "#" )))){
					codigo = dato.substring(0,dato.indexOf( "#" ));
					break;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return codigo;
	}

	/**
	 * Retorna la clave correspondiente al código LINE ingresado
	 */
	public static String getKeyByCode(String code){
		// The first entry whose text after the last '-' equals code wins. Returns empty when
		// nothing matches or on error, a null code included.
		String codigo = new String();
		try{
			String[] datosPaises = CatalogUpdater.loadValues("paises_desembarque_ingreso.properties",";",-1,-1, null);
			for ( int i=0; i<datosPaises.length; i++ ) {
				String dato = datosPaises[i];
				/*
				 * Si la parte del código de dato es igual al código ingresado
				 */
				if(code.equals(dato.substring( dato.lastIndexOf( "-" ) +1, dato.length() ))) {
					codigo = dato.substring(0,dato.indexOf( "#" ));
					break;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return codigo;
	}

	/**
	 * Retorna la el nombre del país seleccionado
	 */
	public String getSelectedName(){
		// Gives the text after the last '-', the part getKeyByCode compares. Returns empty on no
		// match but null on any error.
		try{
			String selected = selector.getSelectedText();
			String[] datosPaises = CatalogUpdater.loadValues("paises_desembarque_ingreso.properties",";",-1,-1, null);
			for ( int i=0; i<datosPaises.length; i++ ) {
				String dato = datosPaises[i];
				/*
				 * Si la parte de la clave de dato es igual a lo seleccionado
				 */
				if(selected.equals(dato.substring(0,dato.indexOf( "#" )))) {
					return dato.substring( dato.lastIndexOf( "-" ) + 1, dato.length() );
				}
			}
			return "";
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

}
