/*
 * Hooks the mod into Forge and records the deaths of tracked characters. The constructor attaches
 * the deferred registers and game rules, and the instance methods handle server ticks, command
 * registration, server shutdown and living-entity deaths. A non-player, non-summoned entity that
 * HardcoreManager gives a character ID is recorded in TSRSavedData when its type's hardcore rule
 * is on, and ServerLevelMixin reads that record to refuse later spawns of the same character. The
 * tick handler and TSRSavedData share a saved flag, so a world that passes the hardcore check
 * turns the per-type rules on only once.
 */
package valnolio.tsr;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod(TSRMod.MODID)
public class TSRMod {
    public static final String MODID = "tsr";

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Deferred registers under the MODID namespace; they only take effect because the constructor
     * attaches each one to the mod event bus.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);

    public TSRMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // Registers this instance so that its @SubscribeEvent methods receive Forge bus events;
        // without this call none of the handlers below would run.
        MinecraftForge.EVENT_BUS.register(this);

        TSRGameRules.init();
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        // The save data is a static singleton tied to one world's file, so it is dropped here. The
        // next server then loads its own file instead of reusing this one.
        TSRSavedData.clearCache();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        TSRCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Runs once per server level per tick, at the end of the tick. TSRSavedData.get returns
        // the cached instance after its first call.
        if (event.side == LogicalSide.SERVER && event.phase == TickEvent.Phase.END) {
            Level level = event.level;
            if (level instanceof ServerLevel serverLevel) {
                TSRSavedData data = TSRSavedData.get(serverLevel);

                // Hardcore worlds turn on all per-type hardcore rules once; the flag is cleared otherwise
                if (serverLevel.m_6106_().m_5466_()) {
                    // The saved flag makes this a one-time action: later ticks skip it, so a rule
                    // turned off afterwards stays off. The else branch clears the flag so the
                    // rules can be switched on again if the check passes later.
                    if (!data.isHardcoreRulesAutoEnabled()) {
                        serverLevel.m_46469_().m_46170_(TSRGameRules.SORCERER_HARDCORE).m_46246_(true, serverLevel.m_7654_());
                        serverLevel.m_46469_().m_46170_(TSRGameRules.CURSE_USER_HARDCORE).m_46246_(true, serverLevel.m_7654_());
                        serverLevel.m_46469_().m_46170_(TSRGameRules.CURSED_SPIRIT_HARDCORE).m_46246_(true, serverLevel.m_7654_());
                        data.setHardcoreRulesAutoEnabled(true);
                    }
                } else {
                    if (data.isHardcoreRulesAutoEnabled()) {
                        data.setHardcoreRulesAutoEnabled(false);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        Entity entity = event.getEntity();

        if (entity == null || entity.m_9236_().m_5776_()) return;

        // Players are left to vanilla behavior
        if (entity instanceof Player) return;

        // Entities whose persistent data holds either owner key or either true summon flag are
        // skipped, so summons never mark a character as killed. ServerLevelMixin applies the same
        // test to spawns.
        if (entity.getPersistentData().m_128441_("OWNER_UUID") ||
            entity.getPersistentData().m_128441_("OwnerUUID") ||
            entity.getPersistentData().m_128471_("is_summon") ||
            entity.getPersistentData().m_128471_("isSummon")) {
            return;
        }
        
        boolean globalHardcore = entity.m_9236_().m_46469_().m_46207_(TSRGameRules.GLOBAL_HARDCORE);
        String charId = HardcoreManager.getCharacterId(entity, globalHardcore);
        if (charId == null) return;

        boolean isSorcerer = HardcoreManager.isSorcerer(entity);
        boolean isCurseUser = HardcoreManager.isCurseUser(entity);
        boolean isCursedSpirit = HardcoreManager.isCursedSpirit(entity);

        if (isSorcerer || isCurseUser || isCursedSpirit) {
            boolean ruleEnabled = false;

            // The else-if chain stops at the first of the entity's types whose rule is on, so the
            // result is true if any matching type has its rule enabled. For example, an entity
            // that is both sorcerer and curse user, with only CURSE_USER_HARDCORE on, fails the
            // first test and passes the second.
            if (isSorcerer && entity.m_9236_().m_46469_().m_46207_(TSRGameRules.SORCERER_HARDCORE)) {
                ruleEnabled = true;
            } else if (isCurseUser && entity.m_9236_().m_46469_().m_46207_(TSRGameRules.CURSE_USER_HARDCORE)) {
                ruleEnabled = true;
            } else if (isCursedSpirit && entity.m_9236_().m_46469_().m_46207_(TSRGameRules.CURSED_SPIRIT_HARDCORE)) {
                ruleEnabled = true;
            }

            if (ruleEnabled) {
                // markKilled writes the file only when the ID is new, so repeat deaths of the same
                // character cause no extra writes.
                TSRSavedData.get(entity.m_9236_()).markKilled(charId);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
        }
    }
}
