@echo off
rem Runs the SonarQube analysis of $namespace$. Set SONAR_HOST_URL and SONAR_TOKEN first.
dotnet sonarscanner begin /k:"$namespace$" /d:sonar.host.url="%SONAR_HOST_URL%" /d:sonar.login="%SONAR_TOKEN%"
dotnet build
dotnet sonarscanner end /d:sonar.login="%SONAR_TOKEN%"
