/*
 * Subtype of AdActionHandler that adds no members.
 */
package ad.manager;

public interface AdSlotListener extends AdActionHandler {
}
