// Stand-in for the host (GeckoLib): a sequence of named clips, each looped, played once or held.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String name) {
        return then(name, "loop");
    }

    public RawAnimation thenPlay(String name) {
        return then(name, "once");
    }

    public RawAnimation thenPlayAndHold(String name) {
        return then(name, "hold");
    }

    /**
     * Modes are plain strings here, where GeckoLib keeps a loop type object for each stage.
     */
    private RawAnimation then(String name, String mode) {
        stages.add(new Stage(name, mode));
        return this;
    }

    public List<String> getClipNames() {
        return stages.stream().map(Stage::name).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        return stages.stream().map(stage -> stage.name() + " (" + stage.mode() + ")").collect(Collectors.joining(", "));
    }

    private record Stage(String name, String mode) {
    }
}
