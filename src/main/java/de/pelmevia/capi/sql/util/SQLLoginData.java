package de.pelmevia.capi.sql.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Login data for a MySQL database; the port is kept as a string, as GenericConfig stores it.
 */
@Getter
@AllArgsConstructor
public class SQLLoginData {

    private final String host;
    private final String port;
    private final String user;
    private final String passwd;
    private final String database;

}
