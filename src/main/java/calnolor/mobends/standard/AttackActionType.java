package calnolor.mobends.standard;

/**
 * How an entity attacks with what it holds. Configured item classifications name these constants.
 */
public enum AttackActionType
{
    SWORD,
    FISTS,
    TOOL
}
