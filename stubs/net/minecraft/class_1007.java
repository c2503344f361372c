// Stand-in for Minecraft 1.21.11 (intermediary class_1007, the player avatar renderer): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Extracts a player's render state, poses the player model from it and runs the feature layers. */
public class class_1007 extends class_897<class_11890, class_10055> implements class_3883<class_10055, class_591>
{
    /** Name labels are shown within this many blocks. */
    private static final double LABEL_RANGE = 64;
    /** Every player wears this skin: the stand-in has no skin service. */
    private static final class_8685 DEFAULT_SKIN = new class_8685(
            new class_12079.class_10726(class_2960.method_60656("player/default"),
                    class_2960.method_60656("textures/entity/player/default.png")),
            null, null, class_8685.Model.WIDE, true);

    private final class_591 model = new class_591(new class_5599().method_32072(class_5602.field_27577), false);
    public final List<class_3887<class_10055, class_591>> features = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void addFeature(class_3887<?, ?> feature)
    {
        features.add((class_3887<class_10055, class_591>) feature);
    }

    @Override
    public class_591 model()
    {
        return model;
    }

    /** Poses the model from the state, then lets every feature layer submit its geometry. */
    public void render(class_10055 state, class_4587 matrices, class_11659 queue, int light)
    {
        model.method_62110(state);
        for (class_3887<class_10055, class_591> feature : features)
        {
            feature.method_4199(matrices, queue, light, state, state.limbSwing, state.limbSwingAmount);
        }
    }

    /**
     * Whether the name label shows, at the given squared distance from the camera: never for the
     * local player's own avatar, an invisible player or with the HUD hidden; else within range.
     */
    public boolean method_74935(class_11890 entity, double squaredDistance)
    {
        class_310 client = class_310.method_1551();
        return entity != client.field_1724 && !entity.method_5767() && !client.field_1690.field_1842
                && squaredDistance < LABEL_RANGE * LABEL_RANGE;
    }

    @Override
    protected class_10055 createState()
    {
        return new class_10055();
    }

    @Override
    protected void extract(class_11890 entity, class_10055 state, float tickDelta)
    {
        method_62604(entity, state, tickDelta);
    }

    /** Fills the state from the player. */
    public void method_62604(class_11890 entity, class_10055 state, float tickDelta)
    {
        state.field_53520 = DEFAULT_SKIN;
        state.field_53333 = entity.method_5767();
        state.field_53337 = entity.method_5477();
        state.field_53446 = entity.method_36454();
        state.field_53448 = entity.method_36455();
        // A player is 0.6 blocks wide and 1.8 tall.
        state.field_53329 = 0.6f;
        state.field_53330 = 1.8f;
    }
}
