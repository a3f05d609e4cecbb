package galrivel.emisor.schema.impl;

public class DocumentoTypeImpl
    implements com.sun.xml.bind.JAXBObject, galrivel.emisor.schema.DocumentoType, galrivel.emisor.schema.impl.runtime.UnmarshallableObject, galrivel.emisor.schema.impl.runtime.XMLSerializable, galrivel.emisor.schema.impl.runtime.ValidatableObject
{

    protected java.lang.String _Direccion;
    protected java.lang.String _Nacionalidad;
    protected java.lang.String _TipoId;
    protected java.lang.String _Tipo;
    protected java.lang.String _Version;
    protected java.lang.String _Observacion;
    protected java.lang.String _ValorId;
    protected java.lang.String _Nombre;
    protected java.lang.String _CodPais;
    public final static java.lang.Class version = (galrivel.emisor.schema.impl.JAXBVersion.class);

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (galrivel.emisor.schema.DocumentoType.class);
    }

    public java.lang.String getDireccion() {
        return _Direccion;
    }

    public void setDireccion(java.lang.String value) {
        _Direccion = value;
    }

    public java.lang.String getNacionalidad() {
        return _Nacionalidad;
    }

    public void setNacionalidad(java.lang.String value) {
        _Nacionalidad = value;
    }

    public java.lang.String getTipoId() {
        return _TipoId;
    }

    public void setTipoId(java.lang.String value) {
        _TipoId = value;
    }

    public java.lang.String getTipo() {
        return _Tipo;
    }

    public void setTipo(java.lang.String value) {
        _Tipo = value;
    }

    public java.lang.String getVersion() {
        return _Version;
    }

    public void setVersion(java.lang.String value) {
        _Version = value;
    }

    public java.lang.String getObservacion() {
        return _Observacion;
    }

    public void setObservacion(java.lang.String value) {
        _Observacion = value;
    }

    public java.lang.String getValorId() {
        return _ValorId;
    }

    public void setValorId(java.lang.String value) {
        _ValorId = value;
    }

    public java.lang.String getNombre() {
        return _Nombre;
    }

    public void setNombre(java.lang.String value) {
        _Nombre = value;
    }

    public java.lang.String getCodPais() {
        return _CodPais;
    }

    public void setCodPais(java.lang.String value) {
        _CodPais = value;
    }

    public galrivel.emisor.schema.impl.runtime.UnmarshallingEventHandler createUnmarshaller(galrivel.emisor.schema.impl.runtime.UnmarshallingContext context) {
        return new galrivel.emisor.schema.impl.DocumentoTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(galrivel.emisor.schema.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (_Nombre!= null) {
            context.startElement("", "nombre");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _Nombre), "Nombre");
            } catch (java.lang.Exception e) {
                galrivel.emisor.schema.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Nacionalidad!= null) {
            context.startElement("", "nacionalidad");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _Nacionalidad), "Nacionalidad");
            } catch (java.lang.Exception e) {
                galrivel.emisor.schema.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_TipoId!= null) {
            context.startElement("", "tipo-id");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _TipoId), "TipoId");
            } catch (java.lang.Exception e) {
                galrivel.emisor.schema.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_ValorId!= null) {
            context.startElement("", "valor-id");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _ValorId), "ValorId");
            } catch (java.lang.Exception e) {
                galrivel.emisor.schema.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Direccion!= null) {
            context.startElement("", "direccion");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _Direccion), "Direccion");
            } catch (java.lang.Exception e) {
                galrivel.emisor.schema.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_CodPais!= null) {
            context.startElement("", "");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _CodPais), "");
            } catch (java.lang.Exception e) {
                galrivel.emisor.schema.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Observacion!= null) {
            context.startElement("", "observacion");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _Observacion), "Observacion");
            } catch (java.lang.Exception e) {
                galrivel.emisor.schema.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    public void serializeAttributes(galrivel.emisor.schema.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startAttribute("", "tipo");
        try {
            context.text(((java.lang.String) _Tipo), "Tipo");
        } catch (java.lang.Exception e) {
            galrivel.emisor.schema.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "version");
        try {
            context.text(((java.lang.String) _Version), "Version");
        } catch (java.lang.Exception e) {
            galrivel.emisor.schema.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    public void serializeURIs(galrivel.emisor.schema.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (galrivel.emisor.schema.DocumentoType.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    public class Unmarshaller
        extends galrivel.emisor.schema.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(galrivel.emisor.schema.impl.runtime.UnmarshallingContext context) {
            super(context, "----------------------------");
        }

        protected Unmarshaller(galrivel.emisor.schema.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return galrivel.emisor.schema.impl.DocumentoTypeImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "tipo");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue outer;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "version");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue outer;
                        }
                        break;
                    case  6 :
                        if (("nombre" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue outer;
                    case  9 :
                        if (("nacionalidad" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue outer;
                    case  12 :
                        if (("tipo-id" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue outer;
                    case  15 :
                        if (("valor-id" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue outer;
                    case  18 :
                        if (("direccion" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue outer;
                    case  21 :
                        if (("" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue outer;
                    case  24 :
                        if (("observacion" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 25;
                            return ;
                        }
                        state = 27;
                        continue outer;
                    case  27 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Tipo = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Version = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "tipo");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue outer;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "version");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue outer;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  8 :
                        if (("nombre" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  11 :
                        if (("nacionalidad" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  14 :
                        if (("tipo-id" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  17 :
                        if (("valor-id" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  20 :
                        if (("direccion" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  23 :
                        if (("" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  24 :
                        state = 27;
                        continue outer;
                    case  26 :
                        if (("observacion" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    case  27 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            do {
                switch (state) {
                    case  3 :
                        if (("version" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  0 :
                        if (("tipo" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  24 :
                        state = 27;
                        continue outer;
                    case  27 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "tipo");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue outer;
                        }
                        break;
                    case  2 :
                        if (("tipo" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "version");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue outer;
                        }
                        break;
                    case  5 :
                        if (("version" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  24 :
                        state = 27;
                        continue outer;
                    case  27 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
                outer:
                do {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "tipo");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue outer;
                            }
                            break;
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "version");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(v);
                                continue outer;
                            }
                            break;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  7 :
                            state = 8;
                            eatText5(value);
                            return ;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  10 :
                            state = 11;
                            eatText4(value);
                            return ;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  13 :
                            state = 14;
                            eatText8(value);
                            return ;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  16 :
                            state = 17;
                            eatText9(value);
                            return ;
                        case  18 :
                            state = 21;
                            continue outer;
                        case  19 :
                            state = 20;
                            eatText6(value);
                            return ;
                        case  21 :
                            state = 24;
                            continue outer;
                        case  22 :
                            state = 23;
                            eatText7(value);
                            return ;
                        case  24 :
                            state = 27;
                            continue outer;
                        case  25 :
                            state = 26;
                            eatText3(value);
                            return ;
                        case  27 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                } while (true);
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText3(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Observacion = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Nacionalidad = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Nombre = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Direccion = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _CodPais = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _TipoId = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _ValorId = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
