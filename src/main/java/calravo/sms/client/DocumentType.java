/*
 * Builds one document type from a container item: code, version, description, active flag, the
 * five authorized-role containers and the names of its extra attributes. allocateNumber keeps a
 * counter for each server and code pair in a Java-serialized Hashtable, stored in
 * servidor-numeros.xml under the configured directory. Only the constructor that takes a config
 * can allocate numbers, since the other leaves config null.
 */
package calravo.sms.client;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class DocumentType {
  private ConnectionConfig config;
  private String code;
  private String version;
  private String description;
  private boolean active;
  private AttrContainer digitators;
  private AttrContainer modifiers;
  private AttrContainer clarifiers;
  private AttrContainer annullers;
  private AttrContainer validators;
  private ContainerItem item;
  private Vector extraAttributes = null;

  public DocumentType(ConnectionConfig config, ContainerItem item) {
    this.config = config;
    this.item = item;
    code = item.getAttribute("codigo");
    version = item.getAttribute("version");
    description = item.getAttribute("descripcion");
    // Active only when activo is exactly "si"; any other value, including "SI", gives false.
    active = item.getAttribute("activo").equals("si");
    digitators = item.getContainer("digitadores-autorizados");
    modifiers = item.getContainer("modificadores-autorizados");
    clarifiers = item.getContainer("aclaradores-autorizados");
    annullers = item.getContainer("anuladores-autorizados");
    validators = item.getContainer("visadores-autorizados");
    // extraAttributes stays null when the container is absent, and is an empty Vector when the
    // container has no items.
    AttrContainer attrs =  item.getContainer("atributos-extra");
    if (attrs != null)
    {
      extraAttributes = new Vector();
      for (int i = 0; i < attrs.size(); i++)
      {
        extraAttributes.add(attrs.getItem(i).getAttribute("nombre-atributo"));
      }
    }
  }

  /**
   * Parses the item the same way as the other constructor but keeps no config, so allocateNumber
   * cannot be used on this instance.
   */
  public DocumentType(ContainerItem item)
  {
    this.item = item;
    code = item.getAttribute("codigo");
    version = item.getAttribute("version");
    description = item.getAttribute("descripcion");
    active = item.getAttribute("activo").equals("si");
    digitators = item.getContainer("digitadores-autorizados");
    modifiers = item.getContainer("modificadores-autorizados");
    clarifiers = item.getContainer("aclaradores-autorizados");
    annullers = item.getContainer("anuladores-autorizados");
    validators = item.getContainer("visadores-autorizados");
    AttrContainer attrs =  item.getContainer("atributos-extra");
    if (attrs != null)
    {
      extraAttributes = new Vector();
      for (int i = 0; i < attrs.size(); i++)
      {
        extraAttributes.add(attrs.getItem(i).getAttribute("nombre-atributo"));
      }
    }
  }

  public String getCodigo() {
    return code;
  }

  public String getVersion(){
    return version;
  }

  /**
   * The key is server name, "-", then code. A missing entry yields 1; otherwise the stored value
   * plus one is returned. For example, a stored 41 returns 42. Only when save is true is the new
   * value put back and the file rewritten, so false previews the next number without using it up.
   */
  public long allocateNumber(boolean save) throws Exception{
    Hashtable table = null;
    // Despite the .xml name, the file holds ObjectOutputStream data, not XML.
    String name = config.getDirectory() + "/servidor-numeros.xml";
    File f = new File(name);
    if (f.exists()){
      FileInputStream fip = new FileInputStream(f);
      ObjectInputStream oip = new ObjectInputStream(fip);
      table = (Hashtable) oip.readObject();
      oip.close();
      fip.close();
    }else{
      table = new Hashtable();
    }
    Long number = (Long)table.get(config.getServerName() + "-" + code);
    if (number==null){
      number = new Long(1);
    }else{
      long num = number.longValue();
      table.remove(config.getServerName() + "-" + code);
      number = new Long(num +1);
    }
    if (save){
      table.put(config.getServerName() + "-" + code, number);
      FileOutputStream fop  = new FileOutputStream(f);
      ObjectOutputStream oop = new ObjectOutputStream(fop);
      oop.writeObject(table);
      oop.flush();
      fop.close();
    }
    return number .longValue();
  }

  public long nextNumber() throws Exception{
    return allocateNumber(true);
  }

  /**
   * May return null; see the constructors.
   */
  public Vector getExtraAttributes()
  {
    return extraAttributes;
  }
}
