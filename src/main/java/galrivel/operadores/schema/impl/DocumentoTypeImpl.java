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
      schemaFragment = SchemaDeserializer.deserialize("");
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
        schemaFragment = SchemaDeserializer.deserialize("");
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
          schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
      }
    
    }
  
  }
}
