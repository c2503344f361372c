package com.welsaro.g;

import java.io.File;

/** The account manager. */
public final class AccountManager
{
    public AccountManager(File directory)
    {
    }
}
