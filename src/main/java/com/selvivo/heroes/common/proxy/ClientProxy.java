package com.selvivo.heroes.common.proxy;

public class ClientProxy extends CommonProxy
{
}
