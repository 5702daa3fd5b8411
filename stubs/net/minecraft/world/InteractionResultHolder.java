// Stand-in for Minecraft 1.20.1's net.minecraft.world.InteractionResultHolder (the real one is not served here).
package net.minecraft.world;

/**
 * Offers only pass and sidedSuccess; Minecraft's class also has success, consume and fail
 * factories.
 */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19098_(T object) { // pass
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) { // sidedSuccess
        return new InteractionResultHolder<>(clientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME, object);
    }

    public InteractionResult m_19089_() { // getResult
        return this.result;
    }

    public T m_19095_() { // getObject
        return this.object;
    }
}
