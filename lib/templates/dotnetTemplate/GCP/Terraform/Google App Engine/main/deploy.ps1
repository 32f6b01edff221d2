# Publishes $$appName$$, pushes its image and applies the Terraform script of this folder.
param([Parameter(Mandatory=$true)][string]$Project)
$image = "gcr.io/$Project/$$appName$$:latest".ToLower()
docker build -t $image ..\..\..
docker push $image
terraform init
terraform apply -var "project=$Project" -var "image=$image"
