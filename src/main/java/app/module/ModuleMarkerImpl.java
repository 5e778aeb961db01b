/*
 * An empty implementation of ModuleMarker with no members.
 */
package app.module;

public class ModuleMarkerImpl implements ModuleManager.ModuleMarker{
}
