using System;
using System.Linq;
using Microsoft.AspNetCore.Builder;
using Microsoft.AspNetCore.Hosting;
using Microsoft.Extensions.Configuration;
using Microsoft.Extensions.DependencyInjection;
using Microsoft.Extensions.Hosting;
$$USING$$

namespace $$namespace$$
{
    public class Program
    {
        public static void Main(string[] args)
        {
            var builder = WebApplication.CreateBuilder(args);
            IConfiguration _appConfiguration = builder.Configuration;
            $$INSERTCODE$$

            builder.Services.AddControllersWithViews();
            builder.Services.AddAppServices()
            $$CONFIG$$;

            var app = builder.Build();
            // The start-up middleware (GlobalMiddleware.cs, from Global.asax.cs) and the routes
            // (RouteConfig.cs) migrated from the source, when the project has them.
            typeof(Program).Assembly.GetTypes().FirstOrDefault(t => t.Name == "GlobalMiddlewareExtensions")
                ?.GetMethod("UseApplicationStartMiddleware")?.Invoke(null, new object[] { app });
            app.UseStaticFiles();
            app.UseRouting();
            typeof(Program).Assembly.GetTypes().FirstOrDefault(t => t.Name == "RouteConfig")
                ?.GetMethod("RegisterRoutes")?.Invoke(null, new object[] { app });
            app.MapDefaultControllerRoute();
            app.Run();
        }
    }
}
