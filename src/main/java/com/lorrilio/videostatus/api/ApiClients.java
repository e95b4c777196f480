package com.lorrilio.videostatus.api;

import c.x;

import com.google.a.f;
import com.google.a.g;

import e.m;

import java.util.concurrent.TimeUnit;

//Class to initialize Api client....
public class ApiClients {

    public static m createApiV5Client() {

        // Timeouts
        x.a_2 b = new x.a_2();
        b.b(60, TimeUnit.SECONDS);
        b.a(60, TimeUnit.SECONDS);

        // Gson instance for the converter
        f mGson = new g().a().b();

        //Init retrofit builder....
        return new m.a_2()
                .a("http://service-a.example/api/v5/")
                .a(e.a.a.a_2.a(mGson))
                .a(b.a())
                .a();
    }

    public static m createApiV4Client() {

        // Timeouts
        x.a_2 b = new x.a_2();
        b.b(60, TimeUnit.SECONDS);
        b.a(60, TimeUnit.SECONDS);

        // Gson instance for the converter
        f mGson = new g().a().b();

        // Init retrofit core client....
        return new m.a_2()
                .a("https://service-b.example/api/v4/")
                .a(e.a.a.a_2.a(mGson))
                .a(b.a())
                .a();
    }

    public static m createDpClient() {

        // Timeouts
        x.a_2 b = new x.a_2();
        b.b(30, TimeUnit.SECONDS);
        b.a(60, TimeUnit.SECONDS);

        // Gson instance for the converter
        f mGson = new g().a().b();

        //Init retrofit builder....
        return new m.a_2()
                .a("http://service-c.example/api/v2/")
                .a(e.a.a.a_2.a(mGson))
                .a(b.a())
                .a();
    }
}
