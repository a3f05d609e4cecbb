package galrivel.operadores.schema.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import galrivel.operadores.schema.DocumentoType;
import galrivel.operadores.schema.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import galrivel.operadores.schema.impl.runtime.UnmarshallableObject;
import galrivel.operadores.schema.impl.runtime.UnmarshallingContext;
import galrivel.operadores.schema.impl.runtime.UnmarshallingEventHandler;
import galrivel.operadores.schema.impl.runtime.Util;
import galrivel.operadores.schema.impl.runtime.ValidatableObject;
import galrivel.operadores.schema.impl.runtime.XMLSerializable;
import galrivel.operadores.schema.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
* <p>Java class for DocumentoType complex type.
 */
public class DocumentoTypeImpl implements JAXBObject, DocumentoType, UnmarshallableObject, ValidatableObject, XMLSerializable {

	// Fields
	protected String _Tipo;
	protected galrivel.operadores.schema.DocumentoType.OperadoresType _Operadores;
	protected String _Version;

  /**
      Obtiene el valor de la propiedad tipo con el valor seteado. 
   */
  @Override
  public String getTipo() {
      return _Tipo;
  }
    
  /**
      Setea tipo con un valor. 
   */
  @Override
  public void setTipo( String _value ) {
      _Tipo = _value;
  }

  /**
      Obtiene el valor de la propiedad Operadores con el valor seteado. 
   */
  @Override
  public galrivel.operadores.schema.DocumentoType.OperadoresType getOperadores() {
      return _Operadores;
  }
    
  /**
      Setea Operadores con un valor. 
   */
  @Override
  public void setOperadores( galrivel.operadores.schema.DocumentoType.OperadoresType _value ) {
      _Operadores = _value;
  }

  /**
      Obtiene el valor de la propiedad version con el valor seteado. 
   */
  @Override
  public String getVersion() {
      return _Version;
  }
    
  /**
      Setea version con un valor. 
   */
  @Override
  public void setVersion( String _value ) {
      _Version = _value;
  }

  public static final Class version = JAXBVersion.class;
  private static Grammar schemaFragment;

  /** Gets the primary interface class */
  private static final Class PRIMARY_INTERFACE_CLASS() { return DocumentoType.class; }
  
  /**
  * Creates the unmarshaller-handler for the parsing of the user-object.
  */
  @Override
  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
    return new Unmarshaller(context);
  }

  public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {
    /** the constructor*/
    public Unmarshaller(UnmarshallingContext context) { super(context, "----------"); }
    /** constructor used to construct content unmarshaller.**/
    protected Unmarshaller(UnmarshallingContext context, int startState) { this(context); state = startState; }
    @Override
    public Object owner() { return DocumentoTypeImpl.this; }
    @Override
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
      throws SAXException {
      int attIdx;
      outer: while (true) {
        switch (state) {
          case 0 :
            attIdx = context.getAttribute("", "tipo");
            if (attIdx>=0) {
              final String v = context.eatAttribute(attIdx);
              state = 3;
              eatText1(v);
              continue outer;
            }
            break;
          case 3 :
            attIdx = context.getAttribute("", "version");
            if (attIdx>=0) {
              final String v = context.eatAttribute(attIdx);
              state = 6;
              eatText2(v);
              continue outer;
            }
            break;
          case 6 :
            if (("Operadores" == ___local)&&("" == ___uri)) {
              context.pushAttributes(__atts, false);
              state = 7;
              return ;
            }
            break;
          case 7 :
            if (("operador" == ___local)&&("" == ___uri)) {
              _Operadores = ((galrivel.operadores.schema.impl.DocumentoTypeImpl.OperadoresTypeImpl) spawnChildFromEnterElement((galrivel.operadores.schema.impl.DocumentoTypeImpl.OperadoresTypeImpl.class),8,___uri,___local,___qname,__atts));
              return ;
            }
            break;
          case 9 :
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
        }
        break;
      }// end outer
      super.enterElement(___uri,___local,___qname,__atts);
    }
    private void eatText1(String value) throws SAXException {
      DocumentoTypeImpl objTarget = DocumentoTypeImpl.this;
      String v;
      try {
        v = value;
        objTarget._Tipo = v;
      } catch (Exception e) {
        handleParseConversionException(e);
      }
    }
    private void eatText2(String value) throws SAXException {
      DocumentoTypeImpl objTarget = DocumentoTypeImpl.this;
      String v;
      try {
        v = value;
        objTarget._Version = v;
      } catch (Exception e) {
        handleParseConversionException(e);
      }
    }
    @Override
    public void leaveElement(String ___uri, String ___local, String ___qname)
      throws SAXException {
      int attIdx;
      outer: while (true) {
        switch (state) {
          case 0 :
            attIdx = context.getAttribute("", "tipo");
            if (attIdx>=0) {
              final String v = context.eatAttribute(attIdx);
              state = 3;
              eatText1(v);
              continue outer;
            }
            break;
          case 3 :
            attIdx = context.getAttribute("", "version");
            if (attIdx>=0) {
              final String v = context.eatAttribute(attIdx);
              state = 6;
              eatText2(v);
              continue outer;
            }
            break;
          case 8 :
            if (("Operadores" == ___local)&&("" == ___uri)) {
              context.popAttributes();
              state = 9;
              return ;
            }
            break;
          case 9 :
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
        }
        break;
      }// end outer
      super.leaveElement(___uri,___local,___qname);
    }
    @Override
    public void enterAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException {
      switch (state) {
        case 0 :
          if (("tipo" == ___local)&&("" == ___uri)) {
            state = 1;
            return ;
          }
          break;
        case 3 :
          if (("version" == ___local)&&("" == ___uri)) {
            state = 4;
            return ;
          }
          break;
        case 9 :
          revertToParentFromEnterAttribute(___uri, ___local, ___qname);
          return ;
      }
      super.enterAttribute(___uri,___local,___qname);
    }
    @Override
    public void leaveAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException {
      int attIdx;
      outer: while (true) {
        switch (state) {
          case 0 :
            attIdx = context.getAttribute("", "tipo");
            if (attIdx>=0) {
              final String v = context.eatAttribute(attIdx);
              state = 3;
              eatText1(v);
              continue outer;
            }
            break;
          case 2 :
            if (("tipo" == ___local)&&("" == ___uri)) {
              state = 3;
              return ;
            }
            break;
          case 3 :
            attIdx = context.getAttribute("", "version");
            if (attIdx>=0) {
              final String v = context.eatAttribute(attIdx);
              state = 6;
              eatText2(v);
              continue outer;
            }
            break;
          case 5 :
            if (("version" == ___local)&&("" == ___uri)) {
              state = 6;
              return ;
            }
            break;
          case 9 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
        }
        break;
      }// end outer
      super.leaveAttribute(___uri,___local,___qname);
    }
    @Override
    public void handleText(String value) throws SAXException {
      int attIdx;
      try {
        outer: while (true) {
          switch (state) {
            case 0 :
              attIdx = context.getAttribute("", "tipo");
              if (attIdx>=0) {
                final String v = context.eatAttribute(attIdx);
                state = 3;
                eatText1(v);
                continue outer;
              }
              return ;
            case 1 :
              state = 2;
              eatText1(value);
              return ;
            case 3 :
              attIdx = context.getAttribute("", "version");
              if (attIdx>=0) {
                final String v = context.eatAttribute(attIdx);
                state = 6;
                eatText2(v);
                continue outer;
              }
              return ;
            case 4 :
              state = 5;
              eatText2(value);
              return ;
            case 9 :
              revertToParentFromText(value);
              return ;
          }
          break;
        }// end outer
      } catch (RuntimeException e) {
        handleUnexpectedTextException(value, e);
      }
    }
  }// end class
  

  /**
  * Serializes content of the user-object into an XML stream.
  * <b>Internal use only</b>
  */
  @Override
  public void serializeBody(XMLSerializer context) throws SAXException {
    // serialize Operadores
    context.startElement("", "Operadores");
    context.childAsURIs(((JAXBObject) _Operadores), "Operadores");
    context.endNamespaceDecls();
    context.childAsAttributes(((JAXBObject) _Operadores), "Operadores");
    context.endAttributes();
    context.childAsBody(((JAXBObject) _Operadores), "Operadores");
    context.endElement();
  }

  /**
  * Serializes attributes of the user-object into an XML stream.
  * <b>Internal use only</b>
  */
  @Override
  public void serializeAttributes(XMLSerializer context) throws SAXException {
    // serialize tipo
    
        context.startAttribute("", "tipo");
        try {
            context.text( _Tipo, "Tipo" );
        } catch( Exception e ) {
            Util.handlePrintConversionException(this,e,context);
        }
        context.endAttribute();

    
    // serialize version
    
        context.startAttribute("", "version");
        try {
            context.text( _Version, "Version" );
        } catch( Exception e ) {
            Util.handlePrintConversionException(this,e,context);
        }
        context.endAttribute();

  }

  /**
  * Serializes namespace URI declarations of the user-object into an XML stream.
  * <b>Internal use only</b>
  */
  @Override
  public void serializeURIs(XMLSerializer context) throws SAXException {
    // no URI decls.
  }


  /** Gets the primary interface class */
  @Override
  public Class getPrimaryInterface() {
    return DocumentoType.class;
  }

  /** Lazily loads the schema fragment and creates a raw validator for it. */
  @Override
  public DocumentDeclaration createRawValidator() {
    if (schemaFragment == null) {
      schemaFragment = SchemaDeserializer.deserialize((
 "\u00ac\u00ed\u0000\u0005sr\u0000\u001fcom.sun.msv.grammar.SequenceExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000\u001dcom.su"
+"n.msv.grammar.BinaryExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002L\u0000\u0004exp1t\u0000 Lcom/sun/msv/gra"
+"mmar/Expression;L\u0000\u0004exp2q\u0000~\u0000\u0002xr\u0000\u001ecom.sun.msv.grammar.Expressi"
+"on\u00f8\u0018\u0082\u00e8N5~O\u0002\u0000\u0002L\u0000\u0013epsilonReducibilityt\u0000\u0013Ljava/lang/Boolean;L\u0000\u000b"
+"expandedExpq\u0000~\u0000\u0002xpppsq\u0000~\u0000\u0000ppsr\u0000\'com.sun.msv.grammar.trex.Ele"
+"mentPattern\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0001L\u0000\tnameClasst\u0000\u001fLcom/sun/msv/grammar/Na"
+"meClass;xr\u0000\u001ecom.sun.msv.grammar.ElementExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002Z\u0000\u001aigno"
+"reUndeclaredAttributesL\u0000\fcontentModelq\u0000~\u0000\u0002xq\u0000~\u0000\u0003pp\u0000sq\u0000~\u0000\u0000pps"
+"q\u0000~\u0000\u0007pp\u0000sr\u0000\u001dcom.sun.msv.grammar.ChoiceExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u0001pp"
+"sr\u0000 com.sun.msv.grammar.OneOrMoreExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000\u001ccom.sun.m"
+"sv.grammar.UnaryExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0001L\u0000\u0003expq\u0000~\u0000\u0002xq\u0000~\u0000\u0003sr\u0000\u0011java.lang"
+".Boolean\u00cd r\u0080\u00d5\u009c\u00fa\u00ee\u0002\u0000\u0001Z\u0000\u0005valuexp\u0000psr\u0000 com.sun.msv.grammar.Attri"
+"buteExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002L\u0000\u0003expq\u0000~\u0000\u0002L\u0000\tnameClassq\u0000~\u0000\bxq\u0000~\u0000\u0003q\u0000~\u0000\u0013psr"
+"\u00002com.sun.msv.grammar.Expression$AnyStringExpression\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001"
+"\u0002\u0000\u0000xq\u0000~\u0000\u0003sq\u0000~\u0000\u0012\u0001psr\u0000 com.sun.msv.grammar.AnyNameClass\u0000\u0000\u0000\u0000\u0000\u0000\u0000"
+"\u0001\u0002\u0000\u0000xr\u0000\u001dcom.sun.msv.grammar.NameClass\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xpsr\u00000com.su"
+"n.msv.grammar.Expression$EpsilonExpression\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u0003q"
+"\u0000~\u0000\u0018psr\u0000#com.sun.msv.grammar.SimpleNameClass\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002L\u0000\tlo"
+"calNamet\u0000\u0012Ljava/lang/String;L\u0000\fnamespaceURIq\u0000~\u0000\u001fxq\u0000~\u0000\u001at\u00007gal"
+"rivel.operadores.schema.DocumentoType.OperadoresTypet\u0000+http:"
+"//java.sun.com/jaxb/xjc/dummy-elementssq\u0000~\u0000\rppsq\u0000~\u0000\u0014q\u0000~\u0000\u0013psr"
+"\u0000\u001bcom.sun.msv.grammar.DataExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0003L\u0000\u0002dtt\u0000\u001fLorg/relaxng"
+"/datatype/Datatype;L\u0000\u0006exceptq\u0000~\u0000\u0002L\u0000\u0004namet\u0000\u001dLcom/sun/msv/util"
+"/StringPair;xq\u0000~\u0000\u0003ppsr\u0000\"com.sun.msv.datatype.xsd.QnameType\u0000\u0000"
+"\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000*com.sun.msv.datatype.xsd.BuiltinAtomicType\u0000\u0000\u0000\u0000\u0000"
+"\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000%com.sun.msv.datatype.xsd.ConcreteType\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr"
+"\u0000\'com.sun.msv.datatype.xsd.XSDatatypeImpl\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0003L\u0000\fnames"
+"paceUriq\u0000~\u0000\u001fL\u0000\btypeNameq\u0000~\u0000\u001fL\u0000\nwhiteSpacet\u0000.Lcom/sun/msv/dat"
+"atype/xsd/WhiteSpaceProcessor;xpt\u0000 http://www.w3.org/2001/XM"
+"LSchemat\u0000\u0005QNamesr\u00005com.sun.msv.datatype.xsd.WhiteSpaceProces"
+"sor$Collapse\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000,com.sun.msv.datatype.xsd.WhiteSpa"
+"ceProcessor\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xpsr\u00000com.sun.msv.grammar.Expression$N"
+"ullSetExpression\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u0003ppsr\u0000\u001bcom.sun.msv.util.Stri"
+"ngPair\u00d0t\u001ejB\u008f\u008d\u00a0\u0002\u0000\u0002L\u0000\tlocalNameq\u0000~\u0000\u001fL\u0000\fnamespaceURIq\u0000~\u0000\u001fxpq\u0000~\u0000"
+"0q\u0000~\u0000/sq\u0000~\u0000\u001et\u0000\u0004typet\u0000)http://www.w3.org/2001/XMLSchema-insta"
+"nceq\u0000~\u0000\u001dsq\u0000~\u0000\u001et\u0000\nOperadorest\u0000\u0000sq\u0000~\u0000\u0014ppsq\u0000~\u0000%ppsr\u0000#com.sun.ms"
+"v.datatype.xsd.StringType\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0001Z\u0000\risAlwaysValidxq\u0000~\u0000*q\u0000"
+"~\u0000/t\u0000\u0006stringsr\u00005com.sun.msv.datatype.xsd.WhiteSpaceProcessor"
+"$Preserve\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u00002\u0001q\u0000~\u00005sq\u0000~\u00006q\u0000~\u0000Bq\u0000~\u0000/sq\u0000~\u0000\u001et\u0000\u0004tip"
+"oq\u0000~\u0000=sq\u0000~\u0000\u0014ppq\u0000~\u0000?sq\u0000~\u0000\u001et\u0000\u0007versionq\u0000~\u0000=sr\u0000\"com.sun.msv.gram"
+"mar.ExpressionPool\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0001L\u0000\bexpTablet\u0000/Lcom/sun/msv/gram"
+"mar/ExpressionPool$ClosedHash;xpsr\u0000-com.sun.msv.grammar.Expr"
+"essionPool$ClosedHash\u00d7j\u00d0N\u00ef\u00e8\u00ed\u001c\u0003\u0000\u0003I\u0000\u0005countB\u0000\rstreamVersionL\u0000\u0006p"
+"arentt\u0000$Lcom/sun/msv/grammar/ExpressionPool;xp\u0000\u0000\u0000\u0006\u0001pq\u0000~\u0000\u000bq\u0000~"
+"\u0000\u000eq\u0000~\u0000\u0005q\u0000~\u0000\u0011q\u0000~\u0000\u0006q\u0000~\u0000#x"));
    }
    return new REDocumentDeclaration(schemaFragment);
  }

  public static class OperadoresTypeImpl implements JAXBObject, galrivel.operadores.schema.DocumentoType.OperadoresType, UnmarshallableObject, ValidatableObject, XMLSerializable {
  
  	// Fields
  	protected ListImpl _Operador;
  
    /**
        Obtiene el valor de la propiedad Operador con el valor seteado. 
     */
    protected ListImpl _getOperador() {
        if (_Operador == null) _Operador = new ListImpl(new java.util.ArrayList());
        return _Operador;
    }
      
    @Override
    public java.util.List getOperador() {
        return _getOperador();
    }

    public static final Class version = JAXBVersion.class;
    private static Grammar schemaFragment;
  
    /** Gets the primary interface class */
    private static final Class PRIMARY_INTERFACE_CLASS() { return DocumentoType.OperadoresType.class; }
    
    /**
    * Creates the unmarshaller-handler for the parsing of the user-object.
    */
    @Override
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
      return new Unmarshaller(context);
    }

    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {
      /** the constructor*/
      public Unmarshaller(UnmarshallingContext context) { super(context, "----"); }
      /** constructor used to construct content unmarshaller.**/
      protected Unmarshaller(UnmarshallingContext context, int startState) { this(context); state = startState; }
      @Override
      public Object owner() { return OperadoresTypeImpl.this; }
      @Override
      public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException {
        switch (state) {
          case 3 :
            if (("operador" == ___local)&&("" == ___uri)) {
              context.pushAttributes(__atts, false);
              state = 1;
              return ;
            }
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
          case 0 :
            if (("operador" == ___local)&&("" == ___uri)) {
              context.pushAttributes(__atts, false);
              state = 1;
              return ;
            }
            break;
          case 1 :
            if (("nombre" == ___local)&&("" == ___uri)) {
              _getOperador().add(((galrivel.operadores.schema.impl.DocumentoTypeImpl.OperadoresTypeImpl.OperadorTypeImpl) spawnChildFromEnterElement((galrivel.operadores.schema.impl.DocumentoTypeImpl.OperadoresTypeImpl.OperadorTypeImpl.class),2,___uri,___local,___qname,__atts)));
              return ;
            }
            break;
        }
        super.enterElement(___uri,___local,___qname,__atts);
      }
      @Override
      public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException {
        switch (state) {
          case 3 :
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
          case 2 :
            if (("operador" == ___local)&&("" == ___uri)) {
              context.popAttributes();
              state = 3;
              return ;
            }
            break;
        }
        super.leaveElement(___uri,___local,___qname);
      }
      @Override
      public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
        switch (state) {
          case 3 :
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
        }
        super.enterAttribute(___uri,___local,___qname);
      }
      @Override
      public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
        switch (state) {
          case 3 :
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
        }
        super.leaveAttribute(___uri,___local,___qname);
      }
      @Override
      public void handleText(String value) throws SAXException {
        try {
          switch (state) {
            case 3 :
              revertToParentFromText(value);
              return ;
          }
        } catch (RuntimeException e) {
          handleUnexpectedTextException(value, e);
        }
      }
    }// end class
    
  
    /**
    * Serializes content of the user-object into an XML stream.
    * <b>Internal use only</b>
    */
    @Override
    public void serializeBody(XMLSerializer context) throws SAXException {
      int idx;
  
      
      // serialize Operador list
      {
        idx = 0;
        int len = _Operador==null?0:_Operador.size();
        while (idx!=len) {
          context.startElement("", "operador");
          int idxUris = idx;
          context.childAsURIs(((JAXBObject) _Operador.get(idxUris++)), "Operador");
          context.endNamespaceDecls();
          int idxAttributes = idx;
          context.childAsAttributes(((JAXBObject) _Operador.get(idxAttributes++)), "Operador");
          context.endAttributes();
          context.childAsBody(((JAXBObject) _Operador.get(idx++)), "Operador");
          context.endElement();
        }
      }
  
    }
  
    /**
    * Serializes attributes of the user-object into an XML stream.
    * <b>Internal use only</b>
    */
    @Override
    public void serializeAttributes(XMLSerializer context) throws SAXException {
      int idx;
  
      {
        idx = 0;
        int len = _Operador==null?0:_Operador.size();
        while (idx!=len) {
          idx++;
        }
      }
  
    }
  
    /**
    * Serializes namespace URI declarations of the user-object into an XML stream.
    * <b>Internal use only</b>
    */
    @Override
    public void serializeURIs(XMLSerializer context) throws SAXException {
      int idx;
  
      {
        idx = 0;
        int len = _Operador==null?0:_Operador.size();
        while (idx!=len) {
          idx++;
        }
      }
  
    }
  
  
    /** Gets the primary interface class */
    @Override
    public Class getPrimaryInterface() {
      return DocumentoType.OperadoresType.class;
    }

    /** Lazily loads the schema fragment and creates a raw validator for it. */
    @Override
    public DocumentDeclaration createRawValidator() {
      if (schemaFragment == null) {
        schemaFragment = SchemaDeserializer.deserialize((
 "\u00ac\u00ed\u0000\u0005sr\u0000 com.sun.msv.grammar.OneOrMoreExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000\u001ccom.s"
+"un.msv.grammar.UnaryExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0001L\u0000\u0003expt\u0000 Lcom/sun/msv/gram"
+"mar/Expression;xr\u0000\u001ecom.sun.msv.grammar.Expression\u00f8\u0018\u0082\u00e8N5~O\u0002\u0000\u0002"
+"L\u0000\u0013epsilonReducibilityt\u0000\u0013Ljava/lang/Boolean;L\u0000\u000bexpandedExpq\u0000"
+"~\u0000\u0002xpppsr\u0000\'com.sun.msv.grammar.trex.ElementPattern\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000"
+"\u0001L\u0000\tnameClasst\u0000\u001fLcom/sun/msv/grammar/NameClass;xr\u0000\u001ecom.sun.m"
+"sv.grammar.ElementExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002Z\u0000\u001aignoreUndeclaredAttribute"
+"sL\u0000\fcontentModelq\u0000~\u0000\u0002xq\u0000~\u0000\u0003pp\u0000sr\u0000\u001fcom.sun.msv.grammar.Sequen"
+"ceExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000\u001dcom.sun.msv.grammar.BinaryExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002"
+"L\u0000\u0004exp1q\u0000~\u0000\u0002L\u0000\u0004exp2q\u0000~\u0000\u0002xq\u0000~\u0000\u0003ppsq\u0000~\u0000\u0006pp\u0000sr\u0000\u001dcom.sun.msv.gra"
+"mmar.ChoiceExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u000bppsq\u0000~\u0000\u0000sr\u0000\u0011java.lang.Boolean"
+"\u00cd r\u0080\u00d5\u009c\u00fa\u00ee\u0002\u0000\u0001Z\u0000\u0005valuexp\u0000psr\u0000 com.sun.msv.grammar.AttributeExp\u0000"
+"\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002L\u0000\u0003expq\u0000~\u0000\u0002L\u0000\tnameClassq\u0000~\u0000\u0007xq\u0000~\u0000\u0003q\u0000~\u0000\u0012psr\u00002com.su"
+"n.msv.grammar.Expression$AnyStringExpression\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000"
+"\u0003sq\u0000~\u0000\u0011\u0001psr\u0000 com.sun.msv.grammar.AnyNameClass\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000\u001d"
+"com.sun.msv.grammar.NameClass\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xpsr\u00000com.sun.msv.gr"
+"ammar.Expression$EpsilonExpression\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u0003q\u0000~\u0000\u0017psr\u0000"
+"#com.sun.msv.grammar.SimpleNameClass\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002L\u0000\tlocalNamet"
+"\u0000\u0012Ljava/lang/String;L\u0000\fnamespaceURIq\u0000~\u0000\u001exq\u0000~\u0000\u0019t\u0000Dgalrivel.op"
+"eradores.schema.DocumentoType.OperadoresType.OperadorTypet\u0000+"
+"http://java.sun.com/jaxb/xjc/dummy-elementssq\u0000~\u0000\u000eppsq\u0000~\u0000\u0013q\u0000~"
+"\u0000\u0012psr\u0000\u001bcom.sun.msv.grammar.DataExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0003L\u0000\u0002dtt\u0000\u001fLorg/re"
+"laxng/datatype/Datatype;L\u0000\u0006exceptq\u0000~\u0000\u0002L\u0000\u0004namet\u0000\u001dLcom/sun/msv"
+"/util/StringPair;xq\u0000~\u0000\u0003ppsr\u0000\"com.sun.msv.datatype.xsd.QnameT"
+"ype\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000*com.sun.msv.datatype.xsd.BuiltinAtomicType"
+"\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000%com.sun.msv.datatype.xsd.ConcreteType\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001"
+"\u0002\u0000\u0000xr\u0000\'com.sun.msv.datatype.xsd.XSDatatypeImpl\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0003L\u0000\f"
+"namespaceUriq\u0000~\u0000\u001eL\u0000\btypeNameq\u0000~\u0000\u001eL\u0000\nwhiteSpacet\u0000.Lcom/sun/ms"
+"v/datatype/xsd/WhiteSpaceProcessor;xpt\u0000 http://www.w3.org/20"
+"01/XMLSchemat\u0000\u0005QNamesr\u00005com.sun.msv.datatype.xsd.WhiteSpaceP"
+"rocessor$Collapse\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000,com.sun.msv.datatype.xsd.Whi"
+"teSpaceProcessor\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xpsr\u00000com.sun.msv.grammar.Express"
+"ion$NullSetExpression\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u0003ppsr\u0000\u001bcom.sun.msv.util"
+".StringPair\u00d0t\u001ejB\u008f\u008d\u00a0\u0002\u0000\u0002L\u0000\tlocalNameq\u0000~\u0000\u001eL\u0000\fnamespaceURIq\u0000~\u0000\u001ex"
+"pq\u0000~\u0000/q\u0000~\u0000.sq\u0000~\u0000\u001dt\u0000\u0004typet\u0000)http://www.w3.org/2001/XMLSchema-"
+"instanceq\u0000~\u0000\u001csq\u0000~\u0000\u001dt\u0000\boperadort\u0000\u0000sr\u0000\"com.sun.msv.grammar.Exp"
+"ressionPool\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0001L\u0000\bexpTablet\u0000/Lcom/sun/msv/grammar/Exp"
+"ressionPool$ClosedHash;xpsr\u0000-com.sun.msv.grammar.ExpressionP"
+"ool$ClosedHash\u00d7j\u00d0N\u00ef\u00e8\u00ed\u001c\u0003\u0000\u0003I\u0000\u0005countB\u0000\rstreamVersionL\u0000\u0006parentt\u0000"
+"$Lcom/sun/msv/grammar/ExpressionPool;xp\u0000\u0000\u0000\u0005\u0001pq\u0000~\u0000\fq\u0000~\u0000\u0005q\u0000~\u0000\u000f"
+"q\u0000~\u0000\u0010q\u0000~\u0000\"x"));
      }
      return new REDocumentDeclaration(schemaFragment);
    }

    public static class OperadorTypeImpl implements JAXBObject, galrivel.operadores.schema.DocumentoType.OperadoresType.OperadorType, UnmarshallableObject, ValidatableObject, XMLSerializable {
    
      // Fields
      protected String _CodigoAlmacen;
      protected String _Ciudad;
      protected String _ValorId;
      protected String _Nombre;
      protected String _Direccion;
    
      /**
          Obtiene el valor de la propiedad codigoAlmacen con el valor seteado. 
       */
      @Override
      public String getCodigoAlmacen() {
          return _CodigoAlmacen;
      }
        
      /**
          Setea codigoAlmacen con un valor. 
       */
      @Override
      public void setCodigoAlmacen( String _value ) {
          _CodigoAlmacen = _value;
      }

      /**
          Obtiene el valor de la propiedad ciudad con el valor seteado. 
       */
      @Override
      public String getCiudad() {
          return _Ciudad;
      }
        
      /**
          Setea ciudad con un valor. 
       */
      @Override
      public void setCiudad( String _value ) {
          _Ciudad = _value;
      }

      /**
          Obtiene el valor de la propiedad valorId con el valor seteado. 
       */
      @Override
      public String getValorId() {
          return _ValorId;
      }
        
      /**
          Setea valorId con un valor. 
       */
      @Override
      public void setValorId( String _value ) {
          _ValorId = _value;
      }

      /**
          Obtiene el valor de la propiedad nombre con el valor seteado. 
       */
      @Override
      public String getNombre() {
          return _Nombre;
      }
        
      /**
          Setea nombre con un valor. 
       */
      @Override
      public void setNombre( String _value ) {
          _Nombre = _value;
      }

      /**
          Obtiene el valor de la propiedad direccion con el valor seteado. 
       */
      @Override
      public String getDireccion() {
          return _Direccion;
      }
        
      /**
          Setea direccion con un valor. 
       */
      @Override
      public void setDireccion( String _value ) {
          _Direccion = _value;
      }

      public static final Class version = JAXBVersion.class;
      private static Grammar schemaFragment;
    
      /** Gets the primary interface class */
      private static final Class PRIMARY_INTERFACE_CLASS() { return DocumentoType.OperadoresType.OperadorType.class; }
      
      /**
      * Creates the unmarshaller-handler for the parsing of the user-object.
      */
      @Override
      public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
      }

      public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {
        /** the constructor*/
        public Unmarshaller(UnmarshallingContext context) { super(context, "----------------"); }
        /** constructor used to construct content unmarshaller.**/
        protected Unmarshaller(UnmarshallingContext context, int startState) { this(context); state = startState; }
        @Override
        public Object owner() { return OperadorTypeImpl.this; }
        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
          throws SAXException {
          outer: while (true) {
            switch (state) {
              case 12 :
                if (("codigo-almacen" == ___local)&&("" == ___uri)) {
                  context.pushAttributes(__atts, true);
                  state = 13;
                  return ;
                }
                state = 15;
                continue ;
              case 15 :
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
              case 3 :
                if (("valor-id" == ___local)&&("" == ___uri)) {
                  context.pushAttributes(__atts, true);
                  state = 4;
                  return ;
                }
                break;
              case 6 :
                if (("direccion" == ___local)&&("" == ___uri)) {
                  context.pushAttributes(__atts, true);
                  state = 7;
                  return ;
                }
                state = 9;
                continue ;
              case 9 :
                if (("ciudad" == ___local)&&("" == ___uri)) {
                  context.pushAttributes(__atts, true);
                  state = 10;
                  return ;
                }
                state = 12;
                continue ;
              case 0 :
                if (("nombre" == ___local)&&("" == ___uri)) {
                  context.pushAttributes(__atts, true);
                  state = 1;
                  return ;
                }
                break;
            }
            break;
          }// end outer
          super.enterElement(___uri,___local,___qname,__atts);
        }
        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
          throws SAXException {
          outer: while (true) {
            switch (state) {
              case 12 :
                state = 15;
                continue ;
              case 15 :
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
              case 11 :
                if (("ciudad" == ___local)&&("" == ___uri)) {
                  context.popAttributes();
                  state = 12;
                  return ;
                }
                break;
              case 6 :
                state = 9;
                continue ;
              case 9 :
                state = 12;
                continue ;
              case 5 :
                if (("valor-id" == ___local)&&("" == ___uri)) {
                  context.popAttributes();
                  state = 6;
                  return ;
                }
                break;
              case 8 :
                if (("direccion" == ___local)&&("" == ___uri)) {
                  context.popAttributes();
                  state = 9;
                  return ;
                }
                break;
              case 14 :
                if (("codigo-almacen" == ___local)&&("" == ___uri)) {
                  context.popAttributes();
                  state = 15;
                  return ;
                }
                break;
              case 2 :
                if (("nombre" == ___local)&&("" == ___uri)) {
                  context.popAttributes();
                  state = 3;
                  return ;
                }
                break;
            }
            break;
          }// end outer
          super.leaveElement(___uri,___local,___qname);
        }
        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException {
          outer: while (true) {
            switch (state) {
              case 9 :
                state = 12;
                continue ;
              case 12 :
                state = 15;
                continue ;
              case 15 :
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
              case 6 :
                state = 9;
                continue ;
            }
            break;
          }// end outer
          super.enterAttribute(___uri,___local,___qname);
        }
        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException {
          outer: while (true) {
            switch (state) {
              case 9 :
                state = 12;
                continue ;
              case 12 :
                state = 15;
                continue ;
              case 15 :
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
              case 6 :
                state = 9;
                continue ;
            }
            break;
          }// end outer
          super.leaveAttribute(___uri,___local,___qname);
        }
        @Override
        public void handleText(String value) throws SAXException {
          try {
            outer: while (true) {
              switch (state) {
                case 10 :
                  state = 11;
                  eatText1(value);
                  return ;
                case 15 :
                  revertToParentFromText(value);
                  return ;
                case 13 :
                  state = 14;
                  eatText2(value);
                  return ;
                case 9 :
                  state = 12;
                  continue ;
                case 4 :
                  state = 5;
                  eatText3(value);
                  return ;
                case 12 :
                  state = 15;
                  continue ;
                case 7 :
                  state = 8;
                  eatText4(value);
                  return ;
                case 6 :
                  state = 9;
                  continue ;
                case 1 :
                  state = 2;
                  eatText5(value);
                  return ;
              }
              break;
            }// end outer
          } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
          }
        }
        private void eatText1(String value) throws SAXException {
          OperadorTypeImpl objTarget = OperadorTypeImpl.this;
          String v;
          try {
            v = value;
            objTarget._Ciudad = v;
          } catch (Exception e) {
            handleParseConversionException(e);
          }
        }
        private void eatText2(String value) throws SAXException {
          OperadorTypeImpl objTarget = OperadorTypeImpl.this;
          String v;
          try {
            v = value;
            objTarget._CodigoAlmacen = v;
          } catch (Exception e) {
            handleParseConversionException(e);
          }
        }
        private void eatText3(String value) throws SAXException {
          OperadorTypeImpl objTarget = OperadorTypeImpl.this;
          String v;
          try {
            v = value;
            objTarget._ValorId = v;
          } catch (Exception e) {
            handleParseConversionException(e);
          }
        }
        private void eatText4(String value) throws SAXException {
          OperadorTypeImpl objTarget = OperadorTypeImpl.this;
          String v;
          try {
            v = value;
            objTarget._Direccion = v;
          } catch (Exception e) {
            handleParseConversionException(e);
          }
        }
        private void eatText5(String value) throws SAXException {
          OperadorTypeImpl objTarget = OperadorTypeImpl.this;
          String v;
          try {
            v = value;
            objTarget._Nombre = v;
          } catch (Exception e) {
            handleParseConversionException(e);
          }
        }
      }// end class
      
    
      /**
      * Serializes content of the user-object into an XML stream.
      * <b>Internal use only</b>
      */
      @Override
      public void serializeBody(XMLSerializer context) throws SAXException {
        // serialize Nombre
        
            context.startElement("", "nombre");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text( _Nombre, "Nombre" );
            } catch( Exception e ) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();

        
        // serialize ValorId
        
            context.startElement("", "valor-id");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text( _ValorId, "ValorId" );
            } catch( Exception e ) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();

        
        // serialize Direccion
        
                if (_Direccion!=null) {
                context.startElement("", "direccion");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text( _Direccion, "Direccion" );
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
                context.endElement();
                }

        
        // serialize Ciudad
        
                if (_Ciudad!=null) {
                context.startElement("", "ciudad");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text( _Ciudad, "Ciudad" );
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
                context.endElement();
                }

        
        // serialize CodigoAlmacen
        
                if (_CodigoAlmacen!=null) {
                context.startElement("", "codigo-almacen");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text( _CodigoAlmacen, "CodigoAlmacen" );
                } catch( Exception e ) {
                    Util.handlePrintConversionException(this,e,context);
                }
                context.endElement();
                }

    
      }
    
      /**
      * Serializes attributes of the user-object into an XML stream.
      * <b>Internal use only</b>
      */
      @Override
      public void serializeAttributes(XMLSerializer context) throws SAXException {
      }
    
      /**
      * Serializes namespace URI declarations of the user-object into an XML stream.
      * <b>Internal use only</b>
      */
      @Override
      public void serializeURIs(XMLSerializer context) throws SAXException {
        // no URI decls.
      }
    
    
      /** Gets the primary interface class */
      @Override
      public Class getPrimaryInterface() {
        return DocumentoType.OperadoresType.OperadorType.class;
      }

      /** Lazily loads the schema fragment and creates a raw validator for it. */
      @Override
      public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
          schemaFragment = SchemaDeserializer.deserialize((
 "\u00ac\u00ed\u0000\u0005sr\u0000\u001fcom.sun.msv.grammar.SequenceExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000\u001dcom.su"
+"n.msv.grammar.BinaryExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002L\u0000\u0004exp1t\u0000 Lcom/sun/msv/gra"
+"mmar/Expression;L\u0000\u0004exp2q\u0000~\u0000\u0002xr\u0000\u001ecom.sun.msv.grammar.Expressi"
+"on\u00f8\u0018\u0082\u00e8N5~O\u0002\u0000\u0002L\u0000\u0013epsilonReducibilityt\u0000\u0013Ljava/lang/Boolean;L\u0000\u000b"
+"expandedExpq\u0000~\u0000\u0002xpppsq\u0000~\u0000\u0000ppsq\u0000~\u0000\u0000ppsq\u0000~\u0000\u0000ppsr\u0000\'com.sun.msv."
+"grammar.trex.ElementPattern\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0001L\u0000\tnameClasst\u0000\u001fLcom/su"
+"n/msv/grammar/NameClass;xr\u0000\u001ecom.sun.msv.grammar.ElementExp\u0000\u0000"
+"\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002Z\u0000\u001aignoreUndeclaredAttributesL\u0000\fcontentModelq\u0000~\u0000\u0002xq"
+"\u0000~\u0000\u0003pp\u0000sq\u0000~\u0000\u0000ppsr\u0000\u001bcom.sun.msv.grammar.DataExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0003L\u0000\u0002"
+"dtt\u0000\u001fLorg/relaxng/datatype/Datatype;L\u0000\u0006exceptq\u0000~\u0000\u0002L\u0000\u0004namet\u0000\u001d"
+"Lcom/sun/msv/util/StringPair;xq\u0000~\u0000\u0003ppsr\u0000#com.sun.msv.datatyp"
+"e.xsd.StringType\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0001Z\u0000\risAlwaysValidxr\u0000*com.sun.msv.d"
+"atatype.xsd.BuiltinAtomicType\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000%com.sun.msv.data"
+"type.xsd.ConcreteType\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000\'com.sun.msv.datatype.xsd"
+".XSDatatypeImpl\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0003L\u0000\fnamespaceUrit\u0000\u0012Ljava/lang/Strin"
+"g;L\u0000\btypeNameq\u0000~\u0000\u0016L\u0000\nwhiteSpacet\u0000.Lcom/sun/msv/datatype/xsd/"
+"WhiteSpaceProcessor;xpt\u0000 http://www.w3.org/2001/XMLSchemat\u0000\u0006"
+"stringsr\u00005com.sun.msv.datatype.xsd.WhiteSpaceProcessor$Prese"
+"rve\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xr\u0000,com.sun.msv.datatype.xsd.WhiteSpaceProcess"
+"or\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xp\u0001sr\u00000com.sun.msv.grammar.Expression$NullSetEx"
+"pression\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u0003ppsr\u0000\u001bcom.sun.msv.util.StringPair\u00d0t"
+"\u001ejB\u008f\u008d\u00a0\u0002\u0000\u0002L\u0000\tlocalNameq\u0000~\u0000\u0016L\u0000\fnamespaceURIq\u0000~\u0000\u0016xpq\u0000~\u0000\u001aq\u0000~\u0000\u0019sr"
+"\u0000\u001dcom.sun.msv.grammar.ChoiceExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u0001ppsr\u0000 com.su"
+"n.msv.grammar.AttributeExp\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002L\u0000\u0003expq\u0000~\u0000\u0002L\u0000\tnameClass"
+"q\u0000~\u0000\nxq\u0000~\u0000\u0003sr\u0000\u0011java.lang.Boolean\u00cd r\u0080\u00d5\u009c\u00fa\u00ee\u0002\u0000\u0001Z\u0000\u0005valuexp\u0000psq\u0000~\u0000"
+"\u000eppsr\u0000\"com.sun.msv.datatype.xsd.QnameType\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u0013q\u0000"
+"~\u0000\u0019t\u0000\u0005QNamesr\u00005com.sun.msv.datatype.xsd.WhiteSpaceProcessor$"
+"Collapse\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u001cq\u0000~\u0000\u001fsq\u0000~\u0000 q\u0000~\u0000+q\u0000~\u0000\u0019sr\u0000#com.sun.ms"
+"v.grammar.SimpleNameClass\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0002L\u0000\tlocalNameq\u0000~\u0000\u0016L\u0000\fname"
+"spaceURIq\u0000~\u0000\u0016xr\u0000\u001dcom.sun.msv.grammar.NameClass\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xpt"
+"\u0000\u0004typet\u0000)http://www.w3.org/2001/XMLSchema-instancesr\u00000com.su"
+"n.msv.grammar.Expression$EpsilonExpression\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0000xq\u0000~\u0000\u0003s"
+"q\u0000~\u0000&\u0001psq\u0000~\u0000/t\u0000\u0006nombret\u0000\u0000sq\u0000~\u0000\tpp\u0000sq\u0000~\u0000\u0000ppq\u0000~\u0000\u0011sq\u0000~\u0000\"ppsq\u0000~\u0000"
+"$q\u0000~\u0000\'pq\u0000~\u0000(q\u0000~\u00001q\u0000~\u00005sq\u0000~\u0000/t\u0000\bvalor-idq\u0000~\u00009sq\u0000~\u0000\"ppsq\u0000~\u0000\tq\u0000"
+"~\u0000\'p\u0000sq\u0000~\u0000\u0000ppq\u0000~\u0000\u0011sq\u0000~\u0000\"ppsq\u0000~\u0000$q\u0000~\u0000\'pq\u0000~\u0000(q\u0000~\u00001q\u0000~\u00005sq\u0000~\u0000/t"
+"\u0000\tdireccionq\u0000~\u00009q\u0000~\u00005sq\u0000~\u0000\"ppsq\u0000~\u0000\tq\u0000~\u0000\'p\u0000sq\u0000~\u0000\u0000ppq\u0000~\u0000\u0011sq\u0000~\u0000"
+"\"ppsq\u0000~\u0000$q\u0000~\u0000\'pq\u0000~\u0000(q\u0000~\u00001q\u0000~\u00005sq\u0000~\u0000/t\u0000\u0006ciudadq\u0000~\u00009q\u0000~\u00005sq\u0000~\u0000"
+"\"ppsq\u0000~\u0000\tq\u0000~\u0000\'p\u0000sq\u0000~\u0000\u0000ppq\u0000~\u0000\u0011sq\u0000~\u0000\"ppsq\u0000~\u0000$q\u0000~\u0000\'pq\u0000~\u0000(q\u0000~\u00001q"
+"\u0000~\u00005sq\u0000~\u0000/t\u0000\u000ecodigo-almacenq\u0000~\u00009q\u0000~\u00005sr\u0000\"com.sun.msv.grammar"
+".ExpressionPool\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0001\u0002\u0000\u0001L\u0000\bexpTablet\u0000/Lcom/sun/msv/grammar"
+"/ExpressionPool$ClosedHash;xpsr\u0000-com.sun.msv.grammar.Express"
+"ionPool$ClosedHash\u00d7j\u00d0N\u00ef\u00e8\u00ed\u001c\u0003\u0000\u0003I\u0000\u0005countB\u0000\rstreamVersionL\u0000\u0006pare"
+"ntt\u0000$Lcom/sun/msv/grammar/ExpressionPool;xp\u0000\u0000\u0000\u0011\u0001pq\u0000~\u0000@q\u0000~\u0000Gq"
+"\u0000~\u0000Nq\u0000~\u0000\u0005q\u0000~\u0000\u0007q\u0000~\u0000\rq\u0000~\u0000;q\u0000~\u0000Bq\u0000~\u0000Iq\u0000~\u0000Pq\u0000~\u0000\u0006q\u0000~\u0000\bq\u0000~\u0000#q\u0000~\u0000<q"
+"\u0000~\u0000Cq\u0000~\u0000Jq\u0000~\u0000Qx"));
        }
        return new REDocumentDeclaration(schemaFragment);
      }
    
    }
  
  }
}
