/*
 * Turns a held stack into an arm pose and into use and attack actions. Both action lookups first
 * ask ClientConfig with the item's registry id string, and only a null answer lets the built-in
 * rules run. getItemUseAction takes the arm poses that armPoseOf gives for each hand, so a bow or
 * block pose in either hand decides the result.
 */
package calnolor.mobends.standard;

import calnolor.mobends.core.configuration.ClientConfig;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.UseAnim;

/**
 * Derives the arm pose an entity holds an item with and the use/attack action a held item implies,
 * consulting the per-item configured actions first.
 */
public final class ItemActions

{

    private ItemActions()
    {
    }

    public static HumanoidModel.ArmPose armPoseOf(LivingEntity entity, ItemStack heldItem)
    {
        if (heldItem.m_41619_())
        {
            return HumanoidModel.ArmPose.EMPTY;
        }
        else
        {
            // The stack's use animation counts only while this entity value is above zero;
            // otherwise every item reaching here gets ITEM.
            if (entity.m_21212_() > 0)
            {
                UseAnim action = heldItem.m_41780_();

                if (action == UseAnim.BLOCK)
                {
                    return HumanoidModel.ArmPose.BLOCK;
                }
                else if (action == UseAnim.BOW)
                {
                    return HumanoidModel.ArmPose.BOW_AND_ARROW;
                }
            }

            return HumanoidModel.ArmPose.ITEM;
        }
    }

    public static UseActionType getItemUseAction(ItemStack stack, HumanoidModel.ArmPose armPoseMain,
                                                 HumanoidModel.ArmPose armPoseOff)
    {
        if (stack.m_41619_())
        {
            return null;
        }

        // A configured action for this item id wins over every rule below, food included.
        UseActionType configuredAction = ClientConfig.INSTANCE
                .useActionOf(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
        if (configuredAction != null)
        {
            return configuredAction;
        }

        UseAnim animation = stack.m_41780_();
        boolean food = stack.m_41614_();

        // Food is tested before the bow and block poses, so an edible stack held in a bow pose
        // still yields FOOD.
        if (food || animation == UseAnim.EAT || animation == UseAnim.DRINK)
        {
            return UseActionType.FOOD;
        }

        if (stack.m_41720_() instanceof BowItem || armPoseMain == HumanoidModel.ArmPose.BOW_AND_ARROW
                || armPoseOff == HumanoidModel.ArmPose.BOW_AND_ARROW)
        {
            return UseActionType.BOW;
        }

        if (armPoseMain == HumanoidModel.ArmPose.BLOCK || armPoseOff == HumanoidModel.ArmPose.BLOCK)
        {
            return UseActionType.SHIELD;
        }

        // Null means no use action applies, as it does for the stack rejected at the top.
        return null;
    }

    public static AttackActionType getItemAttackAction(ItemStack stack)
    {
        if (!stack.m_41619_())
        {
            AttackActionType configuredAction = ClientConfig.INSTANCE
                    .attackActionOf(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
            if (configuredAction != null)
            {
                return configuredAction;
            }
        }

        // A sword with no configured action gets SWORD here, before the FISTS and TOOL fallbacks.
        if (stack.m_41720_() instanceof SwordItem)
        {
            return AttackActionType.SWORD;
        }

        if (stack.m_41619_())
        {
            return AttackActionType.FISTS;
        }

        // Every other item without a configured action falls back to TOOL.
        return AttackActionType.TOOL;
    }

}
