/*
 * Turns one BlockSpec into a block whose states, shape, light and behavior all come from that
 * spec. create puts the spec in a static before calling the constructor, because Block's
 * constructor runs createBlockStateDefinition before the spec field is set. Placement checks the
 * clicked face against the spec's "place" entries and, for multi-part pieces, that every extra
 * cell can be replaced. Shape and light come from the first matching variant, while use, step-on,
 * random ticks and placement hooks go to Logic and Multi.
 */
package com.pelvarel.decoween.block;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelvarel.decoween.Content;
import com.pelvarel.decoween.logic.Logic;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Bloque genérico de una pieza de blocks.json: estados, forma, luz y ganchos desde su spec. */
public class DecoBlock extends Block implements EntityBlock {
    /** Verdadero mientras el BlockEntity reproduce una animación (solo piezas con anim). */
    public static final BooleanProperty ANIMATING = BooleanProperty.create("animating");

    /** Spec en construcción: createBlockStateDefinition corre dentro del constructor de Block. */
    private static BlockSpec building;

    /**
     * Null while Block's constructor runs, so code reached from there must read building or take
     * the spec as a parameter.
     */
    public final BlockSpec spec;

    private DecoBlock(BlockSpec spec, Properties props) {
        super(props);
        this.spec = spec;
        // Starts from any state and pins each spec property to its first value; ANIMATING, present
        // only on animated pieces, starts false.
        BlockState s = stateDefinition.any();
        for (BlockSpec.Prop p : spec.props) s = with(s, p.property, p.first);
        if (s.hasProperty(ANIMATING)) s = s.setValue(ANIMATING, false);
        registerDefaultState(s);
    }

    /**
     * building is set only around the constructor call and cleared in finally, so a failed
     * construction leaves no stale spec for the next block.
     */
    public static DecoBlock create(BlockSpec spec) {
        // The light function captures spec itself because light is asked for while the states are
        // built, before this.spec is assigned.
        Properties props = Properties.of().noOcclusion().strength(1.0F)
                .lightLevel(s -> light(spec, s));
        // Without randomTicks the game never calls randomTick, so only specs that ask for it reach
        // Logic.randomTick.
        if (spec.randomTick) props = props.randomTicks();
        building = spec;
        try {
            return new DecoBlock(spec, props);
        } finally {
            building = null;
        }
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        // Runs inside super(props), hence building; the properties added here decide every state
        // this block can take.
        BlockSpec s = building;
        if (s.facing) b.add(BlockStateProperties.HORIZONTAL_FACING);
        // Only the "log" shape carries AXIS, which placement later sets to the clicked face's
        // axis.
        if ("log".equals(s.shape)) b.add(BlockStateProperties.AXIS);
        if (s.partProperty != null) b.add(s.partProperty);
        for (BlockSpec.Prop p : s.props) b.add(p.property);
        if (s.animated) b.add(ANIMATING);
    }

    /** Estado con una propiedad cuyo tipo de valor solo se conoce en tiempo de ejecución. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState with(BlockState state, Property<?> prop, Object value) {
        // The raw casts skip the type check, so the caller must pass a value that belongs to prop.
        return state.setValue((Property) prop, (Comparable) value);
    }

    // ---- colocación ----

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Direction face = ctx.getClickedFace();
        // Returning null cancels the placement.
        if (!allows(face)) return null;
        BlockState s = defaultBlockState();
        if (spec.facing) {
            // En pared mira hacia fuera de la pared; si no, su frente (-z local) mira al jugador.
            Direction f = face.getAxis().isHorizontal() ? face : ctx.getHorizontalDirection().getOpposite();
            // Example: clicking the north face of a wall gives NORTH; clicking a floor while
            // looking east gives WEST, toward the player.
            s = s.setValue(BlockStateProperties.HORIZONTAL_FACING, f);
        }
        if (s.hasProperty(BlockStateProperties.AXIS)) s = s.setValue(BlockStateProperties.AXIS, face.getAxis());
        if (spec.parts > 1) {
            // Cell 0 is the clicked position; each further cell is found from it and the chosen
            // facing, and one non-replaceable cell refuses the whole piece.
            for (int k = 1; k < spec.cells.size(); k++) {
                BlockPos p = Geo.cell(ctx.getClickedPos(), spec.cells.get(k), Geo.facing(s));
                if (!ctx.getLevel().getBlockState(p).canBeReplaced()) return null;
            }
        }
        return s;
    }

    /** ¿Admite alguna entrada de "place" la cara pulsada? */
    private boolean allows(Direction face) {
        // A face passes on "all", on its own name such as "up", or on "side" when horizontal;
        // entries without a "faces" array are skipped, and with no match the piece cannot be
        // placed.
        JsonArray place = spec.json.getAsJsonArray("place");
        for (JsonElement e : place) {
            JsonElement faces = e.getAsJsonObject().get("faces");
            if (faces == null || !faces.isJsonArray()) continue;
            for (JsonElement f : faces.getAsJsonArray()) {
                String n = f.getAsString();
                if (n.equals("all") || n.equals(face.getName())
                        || (n.equals("side") && face.getAxis().isHorizontal())) return true;
            }
        }
        return false;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Logic.placed runs after the extra parts are placed.
        super.setPlacedBy(level, pos, state, placer, stack);
        if (spec.parts > 1) Multi.placeParts(this, level, pos, state);
        Logic.placed(this, level, pos, state);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (spec.parts > 1) Multi.removeStructure(this, level, pos, state);
        return super.playerWillDestroy(level, pos, state, player);
    }

    // ---- forma y luz por variante ----

    private static BlockSpec.Variant variant(BlockSpec spec, BlockState state) {
        // Returns the first variant whose every "when" entry equals the state's value, so list
        // order decides overlaps and a variant without conditions matches any state. The key
        // "part" maps to the part property; a key naming no property, or one the state lacks,
        // rejects that variant.
        for (BlockSpec.Variant v : spec.variants) {
            boolean ok = true;
            for (var w : v.when.entrySet()) {
                BlockSpec.Prop pr = spec.prop(w.getKey());
                Property<?> p = "part".equals(w.getKey()) ? spec.partProperty : pr != null ? pr.property : null;
                if (p == null || !state.hasProperty(p) || !w.getValue().equals(state.getValue(p))) { ok = false; break; }
            }
            if (ok) return v;
        }
        return null;
    }

    /** La luz se calcula mientras se construyen los estados, antes de asignar {@code spec}. */
    private static int light(BlockSpec spec, BlockState state) {
        BlockSpec.Variant v = variant(spec, state);
        // States with no matching variant give no light.
        return v != null ? v.light : 0;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        BlockSpec.Variant v = variant(spec, state);
        // No variant means a full cube; otherwise the outline uses sel when given and falls back
        // to the collision box col, both turned by the facing.
        if (v == null) return Shapes.block();
        return Geo.box(v.sel != null ? v.sel : v.col, Geo.facing(state));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        BlockSpec.Variant v = variant(spec, state);
        return v == null ? Shapes.block() : Geo.box(v.col, Geo.facing(state));
    }

    // ---- interacción y ticks ----

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // Non-interactive pieces return PASS so the click is left to other handling; the logic
        // runs on the server only, while both sides report success.
        if (!Logic.isInteractive(spec)) return InteractionResult.PASS;
        if (!level.isClientSide) Logic.use(this, level, pos, state, player);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Only players on the server trigger the hook; super still runs for every entity.
        if (!level.isClientSide && entity instanceof Player p) Logic.stepOn(this, level, pos, state, p);
        super.stepOn(level, pos, state, entity);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        Logic.randomTick(this, level, pos, state);
    }

    // ---- BlockEntity ----

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Solo la parte ancla lleva BlockEntity (ver Multi).
        return (spec.tick != null || spec.animated) && Multi.part(this, state) == 0
                ? new DecoBlockEntity(pos, state) : null;
    }

    /**
     * Pieces with only an animation get a block entity but no ticker; for ticking pieces the same
     * ticker runs on both sides and DecoBlockEntity.tick picks client or server logic.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (spec.tick == null || type != Content.BLOCK_ENTITY.get()) return null;
        return (l, p, s, be) -> ((DecoBlockEntity) be).tick();
    }
}
