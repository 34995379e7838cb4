/*
 * Has no members; VideoParser stores an instance in its reader field.
 */
package config;

public class ConfigReader {
}
