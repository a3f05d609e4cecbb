package galrivel.anulacion.schema.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import galrivel.anulacion.schema.DocumentoType;
import galrivel.anulacion.schema.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import galrivel.anulacion.schema.impl.runtime.UnmarshallableObject;
import galrivel.anulacion.schema.impl.runtime.UnmarshallingContext;
import galrivel.anulacion.schema.impl.runtime.UnmarshallingEventHandler;
import galrivel.anulacion.schema.impl.runtime.Util;
import galrivel.anulacion.schema.impl.runtime.ValidatableObject;
import galrivel.anulacion.schema.impl.runtime.XMLSerializable;
import galrivel.anulacion.schema.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocumentoTypeImpl implements DocumentoType, JAXBObject, UnmarshallableObject, ValidatableObject, XMLSerializable {

    protected String _Tipo;
    protected DocumentoType.ObservacionesType _Observaciones;
    protected String _NumeroReferencia;
    protected String _IdDocumentoServidor;
    protected DocumentoType.ParticipacionesType _Participaciones;
    protected String _Version;
    protected String _TipoAccion;
    public final static Class version = JAXBVersion.class;
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return DocumentoType.class;
    }

    public String getTipo() {
        return _Tipo;
    }

    public void setTipo(String value) {
        _Tipo = value;
    }

    public DocumentoType.ObservacionesType getObservaciones() {
        return _Observaciones;
    }

    public void setObservaciones(DocumentoType.ObservacionesType value) {
        _Observaciones = value;
    }

    public String getNumeroReferencia() {
        return _NumeroReferencia;
    }

    public void setNumeroReferencia(String value) {
        _NumeroReferencia = value;
    }

    public String getIdDocumentoServidor() {
        return _IdDocumentoServidor;
    }

    public void setIdDocumentoServidor(String value) {
        _IdDocumentoServidor = value;
    }

    public DocumentoType.ParticipacionesType getParticipaciones() {
        return _Participaciones;
    }

    public void setParticipaciones(DocumentoType.ParticipacionesType value) {
        _Participaciones = value;
    }

    public String getVersion() {
        return _Version;
    }

    public void setVersion(String value) {
        _Version = value;
    }

    public String getTipoAccion() {
        return _TipoAccion;
    }

    public void setTipoAccion(String value) {
        _TipoAccion = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DocumentoTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "tipo-accion");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_TipoAccion, "TipoAccion");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "id-documento-servidor");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_IdDocumentoServidor, "IdDocumentoServidor");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "numero-referencia");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_NumeroReferencia, "NumeroReferencia");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "Participaciones");
        context.childAsURIs(((JAXBObject) _Participaciones), "Participaciones");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Participaciones), "Participaciones");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Participaciones), "Participaciones");
        context.endElement();
        context.startElement("", "Observaciones");
        context.childAsURIs(((JAXBObject) _Observaciones), "Observaciones");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Observaciones), "Observaciones");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Observaciones), "Observaciones");
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        context.startAttribute("", "tipo");
        try {
            context.text(_Tipo, "Tipo");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "version");
        try {
            context.text(_Version, "Version");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return DocumentoType.class;
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public static class ParticipacionesTypeImpl implements DocumentoType.ParticipacionesType, JAXBObject, UnmarshallableObject, ValidatableObject, XMLSerializable {

        protected DocumentoType.ParticipacionesType.ParticipacionType _Participacion;
        public final static Class version = JAXBVersion.class;
        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return DocumentoType.ParticipacionesType.class;
        }

        public DocumentoType.ParticipacionesType.ParticipacionType getParticipacion() {
            return _Participacion;
        }

        public void setParticipacion(DocumentoType.ParticipacionesType.ParticipacionType value) {
            _Participacion = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new DocumentoTypeImpl.ParticipacionesTypeImpl.Unmarshaller(context);
        }

        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            context.startElement("", "participacion");
            context.childAsURIs(((JAXBObject) _Participacion), "Participacion");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Participacion), "Participacion");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Participacion), "Participacion");
            context.endElement();
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return DocumentoType.ParticipacionesType.class;
        }

        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        public static class ParticipacionTypeImpl implements DocumentoType.ParticipacionesType.ParticipacionType, JAXBObject, UnmarshallableObject, ValidatableObject, XMLSerializable {

            protected String _ValorId;
            protected String _Nombre;
            protected String _TipoId;
            private final static Class PRIMARY_INTERFACE_CLASS() {
                return DocumentoType.ParticipacionesType.ParticipacionType.class;
            }

            public String getValorId() {
                return _ValorId;
            }

            public void setValorId(String value) {
                _ValorId = value;
            }

            public String getNombre() {
                return _Nombre;
            }

            public void setNombre(String value) {
                _Nombre = value;
            }

            public String getTipoId() {
                return _TipoId;
            }

            public void setTipoId(String value) {
                _TipoId = value;
            }

            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new DocumentoTypeImpl.ParticipacionesTypeImpl.ParticipacionTypeImpl.Unmarshaller(context);
            }

            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
                context.startElement("", "nombre");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Nombre, "Nombre");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("", "tipo-id");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_TipoId, "TipoId");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("", "valor-id");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_ValorId, "ValorId");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }

            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
            }

            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
            }

            public Class getPrimaryInterface() {
                return DocumentoType.ParticipacionesType.ParticipacionType.class;
            }

            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            private static Grammar schemaFragment;
            public final static Class version = JAXBVersion.class;

            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "-------");
                }

                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                public Object owner() {
                    return ParticipacionTypeImpl.this;
                }

                @Override
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    switch (state) {
                        case  0 :
                            if (("valor-id" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 5;
                                return ;
                            }
                            if (("tipo-id" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 3;
                                return ;
                            }
                            if (("nombre" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                }

                @Override
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    switch (state) {
                        case  0 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        case  6 :
                            if (("valor-id" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  4 :
                            if (("tipo-id" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  2 :
                            if (("nombre" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                }

                @Override
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    switch (state) {
                        case  0 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                }

                @Override
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    switch (state) {
                        case  0 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                }

                @Override
                public void handleText(String value)
                    throws SAXException
                {
                    try {
                        switch (state) {
                            case  0 :
                                revertToParentFromText(value);
                                return ;
                            case  3 :
                                state = 4;
                                eatText2(value);
                                return ;
                            case  1 :
                                state = 2;
                                eatText3(value);
                                return ;
                            case  5 :
                                state = 6;
                                eatText1(value);
                                return ;
                        }
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

                private void eatText1(String value)
                    throws SAXException
                {
                    try {
                        ParticipacionTypeImpl.this._ValorId = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText2(String value)
                    throws SAXException
                {
                    try {
                        ParticipacionTypeImpl.this._TipoId = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText3(String value)
                    throws SAXException
                {
                    try {
                        ParticipacionTypeImpl.this._Nombre = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

        }


        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return ParticipacionesTypeImpl.this;
            }

            @Override
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0 :
                        if (("participacion" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("valor-id" == ___local)&&("" == ___uri)) {
                            _Participacion = ((ParticipacionTypeImpl) spawnChildFromEnterElement((ParticipacionTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("tipo-id" == ___local)&&("" == ___uri)) {
                            _Participacion = ((ParticipacionTypeImpl) spawnChildFromEnterElement((ParticipacionTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("nombre" == ___local)&&("" == ___uri)) {
                            _Participacion = ((ParticipacionTypeImpl) spawnChildFromEnterElement((ParticipacionTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _Participacion = ((ParticipacionTypeImpl) spawnChildFromEnterElement((ParticipacionTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            @Override
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        _Participacion = ((ParticipacionTypeImpl) spawnChildFromLeaveElement((ParticipacionTypeImpl.class), 2, ___uri, ___local, ___qname));
                        return ;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        if (("participacion" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            @Override
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        _Participacion = ((ParticipacionTypeImpl) spawnChildFromEnterAttribute((ParticipacionTypeImpl.class), 2, ___uri, ___local, ___qname));
                        return ;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            @Override
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        _Participacion = ((ParticipacionTypeImpl) spawnChildFromLeaveAttribute((ParticipacionTypeImpl.class), 2, ___uri, ___local, ___qname));
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            @Override
            public void handleText(String value)
                throws SAXException
            {
                try {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            _Participacion = ((ParticipacionTypeImpl) spawnChildFromText((ParticipacionTypeImpl.class), 2, value));
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    public static class ObservacionesTypeImpl implements DocumentoType.ObservacionesType, JAXBObject, UnmarshallableObject, ValidatableObject, XMLSerializable {

        protected ListImpl _Observacion;
        public final static Class version = JAXBVersion.class;
        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return DocumentoType.ObservacionesType.class;
        }

        protected ListImpl _getObservacion() {
            if (_Observacion == null) {
                _Observacion = new ListImpl(new ArrayList());
            }
            return _Observacion;
        }

        public List getObservacion() {
            return this._getObservacion();
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new DocumentoTypeImpl.ObservacionesTypeImpl.Unmarshaller(context);
        }

        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            {
                int idx = 0;
                int total = ((_Observacion == null)?0 :_Observacion.size());
                while (idx!= total) {
                    context.startElement("", "observacion");
                    {
                        int ___idx = idx;
                        context.childAsURIs(((JAXBObject) _Observacion.get(((int) ___idx++))), "Observacion");
                    }
                    context.endNamespaceDecls();
                    {
                        int ___idx = idx;
                        context.childAsAttributes(((JAXBObject) _Observacion.get(((int) ___idx++))), "Observacion");
                    }
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _Observacion.get(idx++)), "Observacion");
                    context.endElement();
                }
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            {
                int idx = 0;
                int total = ((_Observacion == null)?0 :_Observacion.size());
                while (idx!= total) {
                    idx += 1;
                }
            }
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            {
                int idx = 0;
                int total = ((_Observacion == null)?0 :_Observacion.size());
                while (idx!= total) {
                    idx += 1;
                }
            }
        }

        public Class getPrimaryInterface() {
            return DocumentoType.ObservacionesType.class;
        }

        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        public static class ObservacionTypeImpl implements DocumentoType.ObservacionesType.ObservacionType, JAXBObject, UnmarshallableObject, ValidatableObject, XMLSerializable {

            protected String _Contenido;
            protected String _Nombre;
            private final static Class PRIMARY_INTERFACE_CLASS() {
                return DocumentoType.ObservacionesType.ObservacionType.class;
            }

            public String getContenido() {
                return _Contenido;
            }

            public void setContenido(String value) {
                _Contenido = value;
            }

            public String getNombre() {
                return _Nombre;
            }

            public void setNombre(String value) {
                _Nombre = value;
            }

            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new DocumentoTypeImpl.ObservacionesTypeImpl.ObservacionTypeImpl.Unmarshaller(context);
            }

            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
                context.startElement("", "nombre");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Nombre, "Nombre");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("", "contenido");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Contenido, "Contenido");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }

            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
            }

            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
            }

            public Class getPrimaryInterface() {
                return DocumentoType.ObservacionesType.ObservacionType.class;
            }

            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            private static Grammar schemaFragment;
            public final static Class version = JAXBVersion.class;

            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "-----");
                }

                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                public Object owner() {
                    return ObservacionTypeImpl.this;
                }

                @Override
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    switch (state) {
                        case  0 :
                            if (("contenido" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 3;
                                return ;
                            }
                            if (("nombre" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                }

                @Override
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    switch (state) {
                        case  0 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        case  4 :
                            if (("contenido" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  2 :
                            if (("nombre" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                }

                @Override
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    switch (state) {
                        case  0 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                }

                @Override
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    switch (state) {
                        case  0 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                }

                @Override
                public void handleText(String value)
                    throws SAXException
                {
                    try {
                        switch (state) {
                            case  3 :
                                state = 4;
                                eatText1(value);
                                return ;
                            case  0 :
                                revertToParentFromText(value);
                                return ;
                            case  1 :
                                state = 2;
                                eatText2(value);
                                return ;
                        }
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

                private void eatText1(String value)
                    throws SAXException
                {
                    try {
                        ObservacionTypeImpl.this._Contenido = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText2(String value)
                    throws SAXException
                {
                    try {
                        ObservacionTypeImpl.this._Nombre = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

        }


        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return ObservacionesTypeImpl.this;
            }

            @Override
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0 :
                        if (("observacion" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("observacion" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        if (("contenido" == ___local)&&("" == ___uri)) {
                            ((List) _getObservacion()).add(((ObservacionTypeImpl) spawnChildFromEnterElement((ObservacionTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("nombre" == ___local)&&("" == ___uri)) {
                            ((List) _getObservacion()).add(((ObservacionTypeImpl) spawnChildFromEnterElement((ObservacionTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        ((List) _getObservacion()).add(((ObservacionTypeImpl) spawnChildFromEnterElement((ObservacionTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            @Override
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        ((List) _getObservacion()).add(((ObservacionTypeImpl) spawnChildFromLeaveElement((ObservacionTypeImpl.class), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        if (("observacion" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            @Override
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        ((List) _getObservacion()).add(((ObservacionTypeImpl) spawnChildFromEnterAttribute((ObservacionTypeImpl.class), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            @Override
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        ((List) _getObservacion()).add(((ObservacionTypeImpl) spawnChildFromLeaveAttribute((ObservacionTypeImpl.class), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            @Override
            public void handleText(String value)
                throws SAXException
            {
                try {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            ((List) _getObservacion()).add(((ObservacionTypeImpl) spawnChildFromText((ObservacionTypeImpl.class), 2, value)));
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }


    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return DocumentoTypeImpl.this;
        }

        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int __attIdx;
            while (true) {
                switch (state) {
                    case  13 :
                        if (("participacion" == ___local)&&("" == ___uri)) {
                            _Participaciones = ((ParticipacionesTypeImpl) spawnChildFromEnterElement((DocumentoTypeImpl.ParticipacionesTypeImpl.class), 0x000000000000000E, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  0 :
                        {
                            __attIdx = context.getAttribute("", "tipo");
                            if (__attIdx >= 0) {
                                String value = context.eatAttribute(__attIdx);
                                state = 3;
                                eatText1(value);
                                continue;
                            }
                            break;
                        }
                    case  6 :
                        if (("Observaciones" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        if (("Participaciones" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        if (("numero-referencia" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 15;
                            return ;
                        }
                        if (("id-documento-servidor" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 11;
                            return ;
                        }
                        if (("tipo-accion" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 9;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  7 :
                        if (("observacion" == ___local)&&("" == ___uri)) {
                            _Observaciones = ((ObservacionesTypeImpl) spawnChildFromEnterElement((DocumentoTypeImpl.ObservacionesTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  3 :
                        {
                            __attIdx = context.getAttribute("", "version");
                            if (__attIdx >= 0) {
                                String value = context.eatAttribute(__attIdx);
                                state = 6;
                                eatText2(value);
                                continue;
                            }
                            break;
                        }
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Tipo = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Version = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int __attIdx;
            while (true) {
                switch (state) {
                    case  10 :
                        if (("tipo-accion" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  14 :
                        if (("Participaciones" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  12 :
                        if (("id-documento-servidor" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  16 :
                        if (("numero-referencia" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  0 :
                        {
                            __attIdx = context.getAttribute("", "tipo");
                            if (__attIdx >= 0) {
                                String value = context.eatAttribute(__attIdx);
                                state = 3;
                                eatText1(value);
                                continue;
                            }
                            break;
                        }
                    case  8 :
                        if (("Observaciones" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        {
                            __attIdx = context.getAttribute("", "version");
                            if (__attIdx >= 0) {
                                String value = context.eatAttribute(__attIdx);
                                state = 6;
                                eatText2(value);
                                continue;
                            }
                            break;
                        }
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("tipo" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  3 :
                    if (("version" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int __attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            __attIdx = context.getAttribute("", "tipo");
                            if (__attIdx >= 0) {
                                String value = context.eatAttribute(__attIdx);
                                state = 3;
                                eatText1(value);
                                continue;
                            }
                            break;
                        }
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        {
                            __attIdx = context.getAttribute("", "version");
                            if (__attIdx >= 0) {
                                String value = context.eatAttribute(__attIdx);
                                state = 6;
                                eatText2(value);
                                continue;
                            }
                            break;
                        }
                    case  5 :
                        if (("version" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  2 :
                        if (("tipo" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        @Override
        public void handleText(String value)
            throws SAXException
        {
            int __attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  15 :
                            state = 0x0000000000000010;
                            eatText4(value);
                            return ;
                        case  3 :
                            {
                                __attIdx = context.getAttribute("", "version");
                                if (__attIdx >= 0) {
                                    String value1 = context.eatAttribute(__attIdx);
                                    state = 6;
                                    eatText2(value1);
                                    continue;
                                }
                                break;
                            }
                        case  9 :
                            state = 0x000000000000000A;
                            eatText3(value);
                            return ;
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  11 :
                            state = 0x000000000000000C;
                            eatText5(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                        case  0 :
                            {
                                __attIdx = context.getAttribute("", "tipo");
                                if (__attIdx >= 0) {
                                    String value1 = context.eatAttribute(__attIdx);
                                    state = 3;
                                    eatText1(value1);
                                    continue;
                                }
                                break;
                            }
                    }
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _TipoAccion = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                _NumeroReferencia = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                _IdDocumentoServidor = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
