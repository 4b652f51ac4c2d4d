package calnolor.mobends.standard;

/**
 * What using a held item looks like. Configured item classifications name these constants.
 */
public enum UseActionType
{
    FOOD,
    BOW,
    SHIELD
}
