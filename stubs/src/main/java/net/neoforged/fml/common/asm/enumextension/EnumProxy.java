// Stand-in for the host (NeoForge): the constructor arguments of an enum constant that a mod adds
// through its enum extension file; the value exists once the loader has added it.
package net.neoforged.fml.common.asm.enumextension;

public class EnumProxy<E extends Enum<E>> {
    private final Class<E> enumClass;
    private final Object[] parameters;
    private E value;

    public EnumProxy(Class<E> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = parameters;
    }

    public Object[] getParameters() {
        return parameters.clone();
    }

    public void bind(E value) {
        this.value = value;
    }

    public E getValue() {
        if (value == null) {
            throw new IllegalStateException("Enum constant of " + enumClass.getName() + " was never added");
        }
        return value;
    }
}
