/*
 * Declares the protobuf extensions that attach annotations, package flags and compile-time
 * constant values to Kotlin metadata messages, using the lite protobuf runtime bundled in
 * kotlin-reflect. The static block builds each extension once, when the class loads. registerAll
 * adds all of them to an ExtensionRegistryLite, which must happen before metadata is parsed so
 * that these fields are decoded as extensions rather than kept as unknown fields.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public final class ProtoExtensions {
    /**
     * Singular int32 extension on Package at field number 151.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> packageFlags;
    /**
     * Each annotation extension is repeated and carries Annotation messages; most use field number
     * 150 on their own containing message type.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotation;
    /**
     * Getter and setter annotations share the Property message with propertyAnnotation and
     * compileTimeValue, so the four need distinct field numbers: 150, 152, 153 and 151.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyGetterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> compileTimeValue;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> parameterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotation;

    /**
     * Adds all twelve extensions; any extension left out would not be decoded from input parsed
     * with this registry.
     */
    public static void registerAll(ExtensionRegistryLite registry) {
        registry.add(packageFlags);
        registry.add(classAnnotation);
        registry.add(constructorAnnotation);
        registry.add(functionAnnotation);
        registry.add(propertyAnnotation);
        registry.add(propertyGetterAnnotation);
        registry.add(propertySetterAnnotation);
        registry.add(compileTimeValue);
        registry.add(enumEntryAnnotation);
        registry.add(parameterAnnotation);
        registry.add(typeAnnotation);
        registry.add(typeParameterAnnotation);
    }

    static {
        // The arguments are the containing default instance, a default value of 0, no message
        // prototype because the value is a scalar, no enum map, field number 151, the INT32 wire
        // type and the boxed Java type.
        packageFlags = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(),
                0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);
        ProtoBuf.Class defaultInstance = ProtoBuf.Class.getDefaultInstance();
        ProtoBuf.Annotation annotationInstance = ProtoBuf.Annotation.getDefaultInstance();
        // One MESSAGE field type is reused for every message-valued extension below.
        WireFormat.FieldType type = WireFormat.FieldType.MESSAGE;
        // Not packed, since packed encoding applies only to scalar types; the Annotation default
        // instance tells the parser how to build each element.
        classAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(defaultInstance, annotationInstance, null, 150,
                type, false, ProtoBuf.Annotation.class);
        constructorAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Constructor.getDefaultInstance(),
                ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        functionAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(),
                ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        propertyAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(),
                ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        // Field 152 on Property carries the getter's annotations, kept apart from the property's
        // own annotations at 150.
        propertyGetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(),
                ProtoBuf.Annotation.getDefaultInstance(), null, 152, type, false, ProtoBuf.Annotation.class);
        propertySetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(),
                ProtoBuf.Annotation.getDefaultInstance(), null, 153, type, false, ProtoBuf.Annotation.class);
        // The empty Value instance serves as both the default value and the message prototype, so
        // reading an absent compileTimeValue yields an empty Value rather than null.
        compileTimeValue = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Property.getDefaultInstance(),
                ProtoBuf.Annotation.Argument.Value.getDefaultInstance(),
                ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, type,
                ProtoBuf.Annotation.Argument.Value.class);
        enumEntryAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(),
                ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        parameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.ValueParameter.getDefaultInstance(),
                ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        typeAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(),
                ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        typeParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter.getDefaultInstance(),
                ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
    }
}
